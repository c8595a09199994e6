/*
 * Returns the source with its vowels removed by TextUtils.stripVowels, in a one-element array.
 */
package com.cyrezo.fora.phonetic;

import com.cyrezo.fora.text2.TextUtils;

public class DelegatingEncoder {

	public String[] encode(String source) {
		return new String[] {TextUtils.stripVowels(source)};
	}

}
