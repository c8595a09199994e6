/*
 * Rewrites German and Turkish special letters as Latin letter groups, for example ü as "ue" and ß
 * as "ss", and copies other characters unchanged. The replacement table is sorted once at class
 * load so that a binary search over its code points can find each letter.
 */
package com.cyrezo.fora.phonetic;

import base.util.ArrayUtils;
import org.apache.lucene.a.w.i;

public class GermanTransliterator {
	public final static ReplacementEntry[] REPLACEMENTS = {
		new ReplacementEntry("Ü","UE"),
		new ReplacementEntry("Ö","OE"),
		new ReplacementEntry("Ä","AE"),
		new ReplacementEntry("ß","SS"),
		new ReplacementEntry("Ş","SCH"),
		new ReplacementEntry("Ç","TSCH"),
		new ReplacementEntry("ü","ue"),
		new ReplacementEntry("ö","oe"),
		new ReplacementEntry("ä","ae"),
		new ReplacementEntry("ß","ss"),
		new ReplacementEntry("ş","sch"),
		new ReplacementEntry("ç","tsch"),
	};

	public final static int[] REPLACEMENT_CODE_POINTS;

	static {
		// The sort must come first: REPLACEMENT_CODE_POINTS is derived from the sorted table, and
		// an index found in it is used directly in REPLACEMENTS.
		ArrayUtils.sort(REPLACEMENTS,ReplacementEntry.COMPARATOR);
		REPLACEMENT_CODE_POINTS = ReplacementEntry.codePoints(REPLACEMENTS);
	}
	
	public String transliterate(String source) {
		i segmenter = i.a();
		int tot = segmenter.a(source);
		StringBuilder res = new StringBuilder(2*source.length());
		
		for (int i = 0; i < tot; i++) {
			int code = Character.codePointAt(source,i);
			// A non-negative index means the code point has a replacement. A negative one means it
			// is copied as is.
			int index = ArrayUtils.binarySearch(REPLACEMENT_CODE_POINTS,code);
			if (index >= 0)
				res.append(REPLACEMENTS[index].replacement);
			else
				res.append(Character.toChars(code));
		}
		return res.toString();
	}

}
