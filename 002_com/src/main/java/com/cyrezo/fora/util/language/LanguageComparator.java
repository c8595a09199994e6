/*
 * Orders Language objects by English name with String.compareTo, which is case-sensitive; getAll
 * sorts with it.
 */
package com.cyrezo.fora.util.language;

import java.util.Comparator;

// ------------------- Special Comparator ------------------
final class LanguageComparator implements Comparator {
	public int compareEnglishNames(Language left, Language right) {
		return (left.englishName.compareTo(right.englishName));
	}

	@Override
	public int compare(Object left, Object right) {
		return compareEnglishNames((Language)left, (Language)right);
	}
}
