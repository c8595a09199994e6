/*
 * Sorts TextRange objects by ascending start only; ranges with equal starts compare equal whatever
 * their ends.
 */
package com.cyrezo.fora.html;

import java.util.Comparator;

final class RangeStartComparator implements Comparator {

    public int compareStart(TextRange r1, TextRange r2) {
        int first = r1.start;
        int second = r2.start;
        return first < second ? -1 : first > second ? 1 : 0;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareStart((TextRange) a, (TextRange) b);
    }

}
