/*
 * Replaces German umlauts, ß and a few other letters with ASCII spellings, leaving other
 * characters unchanged; "Müller" becomes "Mueller".
 */
package com.cyrezo.fora.phonetic;

import java.util.Arrays;

public class GermanTransliterator {

	public static final Replacement[] replacements = new Replacement[] {
		new Replacement("Ü", "UE"),
		new Replacement("Ö", "OE"),
		new Replacement("Ä", "AE"),
		new Replacement("ß", "SS"),
		new Replacement("Ş", "SCH"),
		new Replacement("Ç", "TSCH"),
		new Replacement("ü", "ue"),
		new Replacement("ö", "oe"),
		new Replacement("ä", "ae"),
		new Replacement("ß", "ss"),
		new Replacement("ş", "sch"),
		new Replacement("ç", "tsch")		
	};
	
	public static final int[] sortedCodePoints;
	static {
		// Sorts the public array in place so that index j in sortedCodePoints lines up with
		// replacements[j] for the binary search.
		Arrays.sort(replacements, Replacement.COMPARATOR);
		sortedCodePoints = Replacement.codePoints(replacements);
	}

	public String transliterate(String s) {
		int n = s.length();
		StringBuilder sb = new StringBuilder(s.length()*2);
		// Steps by code point so that surrogate pairs are copied whole.
		for(int i = 0; i < n; ) {
			int codePoint = Character.codePointAt(s, i);
			i += Character.charCount(codePoint);
			int j = Arrays.binarySearch(sortedCodePoints, codePoint);
			if(j >= 0) {
				sb.append(replacements[j].replacement);
			} else {
				sb.append(Character.toChars(codePoint));
			}
		}
		return sb.toString();
	}
}
