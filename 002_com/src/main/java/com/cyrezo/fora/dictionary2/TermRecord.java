/*
 * Encodes a key and value as a two-line text record, and splits a string of concatenated records
 * back into TermRecord objects.
 */
package com.cyrezo.fora.dictionary2;

import java.util.ArrayList;

import com.cyrezo.fora.html.TextNormalizer;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.StringUtils;

public class TermRecord implements EncodingConstants {
	public String key;
	public String value;

	public TermRecord(String key, String value) {
		this.key = key;
		this.value = value;
	}

	// record format: key TAB encoded value length NEWLINE value NEWLINE
	public static String encode(String key, String value) {
		StringBuilder builder = new StringBuilder();
		// The length counts the value's chars, which lets decode read a value that contains
		// newlines.
		builder.append(TextNormalizer.normalizeWhitespace(key)).append("\t").append(StringUtils.toBase64Digits(value.length())).append("\n");
		builder.append(value).append("\n");
		return builder.toString();
	}

	public static TermRecord[] decode(String value) {
		ArrayList resultList = new ArrayList(8);
		int i = 0;
		while (i < value.length()) {
			int lineEnd = value.indexOf("\n", i);
			String valueLine = value.substring(i, lineEnd);
			String[] parts = valueLine.split("\t");
			// The value is read by its encoded length rather than up to the next newline, and i
			// then skips the header, its newline, the value and the closing newline; a header with
			// no newline or no tab makes substring or parts[1] throw.
			int contentLength = (int) StringUtils.parseBase64(parts[1]);
			TermRecord rec = new TermRecord(parts[0], value.substring(lineEnd + 1, lineEnd + 1 + contentLength));
			resultList.add(rec);
			i += valueLine.length() + 1 + contentLength + 1;
		}
		TermRecord[] result = (TermRecord[]) resultList.toArray(new TermRecord[resultList.size()]);
		return result;
	}
}
