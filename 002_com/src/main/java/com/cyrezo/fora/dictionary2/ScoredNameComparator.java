/*
 * Orders ScoredName objects by ascending score and breaks ties by the natural String order of
 * their names; ScoredName.SORTER uses it.
 */
package com.cyrezo.fora.dictionary2;

import java.util.Comparator;

final class ScoredNameComparator implements Comparator {
    public int compareScores(ScoredName left, ScoredName right) {
        int score1 = left.score;
        int score2 = right.score;

        if (score1 != score2) {
            return score1 < score2 ? -1 : score1 > score2 ? 1 : 0;
        } else {
            return left.name.compareTo(right.name);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareScores((ScoredName)o1, (ScoredName)o2);
    }
}
