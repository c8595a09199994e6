/*
 * Returns TextSearch's canonical form as a one-element key array.
 */
package com.cyrezo.fora.phonetic;

import com.cyrezo.fora.text.TextSearch;

public class NormalizedKeys {
	public String[] normalize(String s) {
		String plain = TextSearch.canonicalize(s);
		return new String[] { plain };
	}
}
