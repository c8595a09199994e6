/*
 * Holds one candidate stem with its score. Equality and hashing use only the stem, so candidates
 * with the same text but different scores compare equal. stemsOf flattens an array of candidates
 * into their stem strings, keeping the order.
 */
package com.cyrezo.fora.stemming.porter;

import java.util.Comparator;

class StemCandidate {

    public String stem;
    public int score;

    public static final Comparator BY_SCORE = new ScoreComparator();

	public StemCandidate(String stem, int score) {
		this.stem = stem;
		this.score = score;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null || getClass() != o.getClass()) {
			return false;
		} else {
			StemCandidate that = (StemCandidate) o;
			return stem != null ? stem.equals(that.stem) : that.stem == null;
		}
	}

	@Override
	public int hashCode() {
		return stem != null ? stem.hashCode() : 0;
	}

    public static String[] stemsOf(StemCandidate[] candidates) {
        String result[] = new String[candidates.length];

        for (int i = 0; i < result.length; i++) {
            result[i] = candidates[i].stem;
        }

        return result;
    }
}
