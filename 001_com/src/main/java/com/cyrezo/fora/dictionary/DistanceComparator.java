/*
 * Orders strings by Levenshtein distance to a fixed query, nearest first; for query "cat", "cat"
 * (0) sorts before "cart" (1).
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.text.TextUtils;

import java.util.Comparator;

class DistanceComparator implements Comparator {
	DistanceComparator(String query) {
		this.query = query;
	}

	final String query;

	public int compareDistance(String left, String right) {
		return
			TextUtils.levenshteinDistance(query, left) -
			TextUtils.levenshteinDistance(query, right);
	}

	@Override
	public int compare(Object left, Object right) {
		return compareDistance((String)left, (String)right);
	}
}
