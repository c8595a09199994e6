/*
 * Transliterates any text to ASCII by delegating to Junidecode.unidecode.
 */
package com.cyrezo.fora.phonetic;

import net.gcardone.junidecode.Junidecode;

public class Transliterator {
	
	public String transliterate(String s0) {
		return Junidecode.unidecode(s0);
	}
}
