/*
 * A rule pairs a key with its replacement text. codePoints returns a parallel int array whose
 * index i holds the first code point of rule i's key.
 */
package com.cyrezo.fora.phonetic;

/**
 * One transliteration rule: a single-character key and the text that replaces it.
 */
class Replacement {

	public static final ReplacementComparator COMPARATOR = new ReplacementComparator();

	public final String key;
	public final String replacement;

	public Replacement(String key, String replacement) {
		this.key = key;
		this.replacement = replacement;
	}

	/**
	 * The first code point of each key, in array order.
	 */
	public static int[] codePoints(Replacement[] replacements) {
		int[] result = new int[replacements.length];
		for (int i = 0; i < replacements.length; i++) {
			// Only the first code point is read; an empty key throws
			// StringIndexOutOfBoundsException.
			result[i] = replacements[i].key.codePointAt(0);
		}
		return result;
	}
}
