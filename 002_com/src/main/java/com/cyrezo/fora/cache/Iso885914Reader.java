/*
 * Wraps a reader that decoded bytes as ISO-8859-1, where each char equals its byte value, and
 * passes every char it returns through map. Both read methods use the same map, so single-char and
 * bulk reads agree.
 */
package com.cyrezo.fora.cache;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Turns text read as ISO-8859-1 into ISO-8859-14 (Latin-8) text. The two charsets differ only in
 * the letters at 0xA1..0xBF and at 0xD0, 0xD7, 0xDE, 0xF0, 0xF7 and 0xFE.
 */
public class Iso885914Reader extends FilterReader {

	/** ISO-8859-14 chars for the bytes 0xA0..0xBF */
	private static final String HIGH =
			"\u00A0\u1E02\u1E03\u00A3\u010A\u010B\u1E0A\u00A7\u1E80\u00A9\u1E82\u1E0B\u1EF2\u00AD\u00AE\u0178"
			+ "\u1E1E\u1E1F\u0120\u0121\u1E40\u1E41\u00B6\u1E56\u1E81\u1E57\u1E83\u1E60\u1EF3\u1E84\u1E85\u1E61";

	public Iso885914Reader(Reader latin1) {
		super(latin1);
	}

	/**
	 * Chars 0xA0..0xBF index HIGH by their offset from 0xA0, so 0xA5 returns HIGH.charAt(5). Six
	 * other chars go through the switch, and every other char, ASCII included, is returned
	 * unchanged.
	 */
	static char map(char c) {
		if (c >= 0xA0 && c <= 0xBF)
			return HIGH.charAt(c - 0xA0);
		switch (c) {
			case 0xD0: return '\u0174';
			case 0xD7: return '\u1E6A';
			case 0xDE: return '\u0176';
			case 0xF0: return '\u0175';
			case 0xF7: return '\u1E6B';
			case 0xFE: return '\u0177';
			default: return c;
		}
	}

	@Override
	public int read() throws IOException {
		int c = super.read();
		// A negative value marks end of stream and is returned as is, because casting it to char
		// would turn it into a real char.
		return c < 0 ? c : map((char) c);
	}

	@Override
	public int read(char[] buffer, int offset, int length) throws IOException {
		int count = super.read(buffer, offset, length);
		// At end of stream count is -1, so the loop runs zero times and -1 is returned. Only the
		// chars actually read are remapped.
		for (int i = offset; i < offset + count; i++)
			buffer[i] = map(buffer[i]);
		return count;
	}
}
