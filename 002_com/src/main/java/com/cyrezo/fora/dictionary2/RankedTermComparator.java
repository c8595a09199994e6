/*
 * Orders RankedTerm objects by ascending rank, breaking ties by the natural String order of their
 * text; ScoredName.ORDER exposes it.
 */
package com.cyrezo.fora.dictionary2;

import java.util.Comparator;

final class RankedTermComparator implements Comparator {
    public int compareTerms(RankedTerm left, RankedTerm right) {
        int score1 = left.rank;
        int score2 = right.rank;

        if (score1 != score2) {
            return score1 < score2 ? -1 : score1 > score2 ? 1 : 0;
        } else {
            return left.text.compareTo(right.text);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTerms((RankedTerm)o1, (RankedTerm)o2);
    }
}
