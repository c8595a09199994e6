/*
 * Builds lists of character sets for selection. supportedCharsets keeps the entries of a fixed
 * list that pass a round-trip test. availableCharsets adds every JVM charset that can encode and
 * is not already listed. getNames extracts the charset names for either list.
 */
package com.cyrezo.fora.charset;

import java.util.Arrays;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

public class Charsets {
	public final static CharsetInfo UTF8 = new CharsetInfo("UTF-8","UTF-8");
	public final static CharsetInfo UTF16 = new CharsetInfo("Unicode","UTF-16");
	public final static CharsetInfo ISO88591 = new CharsetInfo("ISO Latin 1","ISO-8859-1");

	public static CharsetInfo[] supportedCharsets() {
		// The numbered comments give positions in this fixed list only. If any entry fails the
		// round-trip test, the later ones move up in the returned array.
		CharsetInfo[] charsets = new CharsetInfo[] {
				/* 0 */ UTF8,
				/* 1 */ UTF16,
				/* 2 */ ISO88591,
				/* 3 */ new CharsetInfo("ISO Latin 2","ISO-8859-2"),
				/* 4 */ new CharsetInfo("Latin","windows-1252"),
				/* 5 */ new CharsetInfo("Cyrillic","windows-1251"),
				/* 6 */ new CharsetInfo("Eastern European","windows-1250"),
				/* 7 */ new CharsetInfo("ASCII","US-ASCII"),
				/* 8 */ new CharsetInfo("UTF-16","UTF-16"),
				/* 9 */ new CharsetInfo("UTF-16 Big Endian","UTF-16BE"),
				/* 10 */ new CharsetInfo("UTF-16 Little Endian","UTF-16LE")
		};
		ArrayList<CharsetInfo> supported = new ArrayList<CharsetInfo>(charsets.length);
		for (CharsetInfo charset : charsets)
			if (isRoundTripSafe(charset))
				supported.add(charset);
		return supported.toArray(new CharsetInfo[supported.size()]);
	}

	public static CharsetInfo[] availableCharsets() {
		CharsetInfo[] serviceCharsets = supportedCharsets();
		// The capacity is only an initial size; the list grows as needed.
		ArrayList<CharsetInfo> charsets = new ArrayList<CharsetInfo>(serviceCharsets.length*3);
		charsets.addAll(Arrays.asList(serviceCharsets));
		// Charset.availableCharsets returns a map sorted by canonical name, so the added entries
		// follow that order after the supported ones.
		Map<String,Charset> awt = Charset.availableCharsets();
		for (String name : awt.keySet()) {
			Charset c = awt.get(name);
			if (!c.canEncode())
				continue;
			CharsetInfo charset = new CharsetInfo(c.displayName(),c.name());
			// List.contains uses CharsetInfo's equals to decide whether a charset is already
			// listed.
			if (!charsets.contains(charset))
				charsets.add(charset);
		}
		return charsets.toArray(new CharsetInfo[charsets.size()]);
	}

	/**
	 * Encodes and decodes a short ASCII string. An unknown charset name throws, so that case
	 * returns false. A charset that changes the text also returns false.
	 */
	public static boolean isRoundTripSafe(CharsetInfo charset) {
		String valid = "test-string";
		try {
			String rt = new String(valid.getBytes(charset.charsetName),charset.charsetName);
			return valid.equals(rt);
		}
		catch (Exception e) {
			return false;
		}
	}

	public static String[] getNames(CharsetInfo[] charsets) {
		String[] names = new String[charsets.length];
		for (int i = 0; i < charsets.length; i++)
			names[i] = charsets[i].charsetName;
		return names;
	}

}
