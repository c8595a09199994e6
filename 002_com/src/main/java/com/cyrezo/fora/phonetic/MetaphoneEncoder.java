/*
 * Returns the Cologne Phonetic code of the source in a one-element array.
 */
package com.cyrezo.fora.phonetic;

public class MetaphoneEncoder {

	public String[] encode(String source) {
		return new String[] {new org.apache.commons.codec.language.ColognePhonetic().colognePhonetic(source)};
	}

}
