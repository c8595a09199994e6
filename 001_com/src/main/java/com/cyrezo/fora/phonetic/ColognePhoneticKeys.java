/*
 * Wraps the Cologne phonetic code of a string, computed by commons-codec, in a one-element array.
 */
package com.cyrezo.fora.phonetic;

import org.apache.commons.codec.language.ColognePhonetic;

public class ColognePhoneticKeys {
	
	public String[] cologne(String s) {
		ColognePhonetic c = new ColognePhonetic();
		String keys = c.colognePhonetic(s);
		return new String[] { keys };
	}
}
