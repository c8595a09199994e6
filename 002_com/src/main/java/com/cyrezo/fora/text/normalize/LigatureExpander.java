/*
 * Thin wrapper over ASCIIFoldingFilter.foldToASCII, for char ranges and for whole strings.
 */
package com.cyrezo.fora.text.normalize;

import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilter;

/**
 * Folds letters, ligatures and symbols to their ASCII forms with Lucene's ASCIIFoldingFilter,
 * e.g. "æ" to "ae" and "ß" to "ss". One input char may give up to four output chars.
 */
public class LigatureExpander {

	/**
	 * Writes the folded chars of input[inputPos, inputPos + length) to output from outputPos and
	 * returns the position after the last one written.
	 */
	public static int expand(char[] input, int inputPos, char[] output, int outputPos, int length) {
		return ASCIIFoldingFilter.foldToASCII(input, inputPos, output, outputPos, length);
	}

	public String expand(String str) {
		char[] input = str.toCharArray();
		// Four output chars per input char is the worst case, so the buffer cannot overflow, e.g.
		// 3 chars get 12 slots.
		char[] output = new char[input.length * 4];
		// Only the prefix up to the returned position becomes the result.
		return new String(output, 0, expand(input, 0, output, 0, input.length));
	}
}
