/*
 * Transliterates the source to ASCII with Junidecode's unidecode.
 */
package com.cyrezo.fora.phonetic;

import net.gcardone.junidecode.Junidecode;

public class RefinedEncoder {

	public String encode(String source) {
		return Junidecode.unidecode(source);
	}

}
