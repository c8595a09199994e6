/*
 * Orders stem candidates from highest to lowest score by subtracting their scores; used through
 * StemCandidate.BY_SCORE.
 */
package com.cyrezo.fora.stemming.porter;

import java.util.Comparator;

final class ScoreComparator implements Comparator {

	ScoreComparator() {

	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareScores((StemCandidate) o1, (StemCandidate) o2);
	}

	public int compareScores(StemCandidate o1, StemCandidate o2) {
		return o2.score - o1.score;
	}
}
