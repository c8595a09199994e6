/*
 * Orders entries newest first and breaks timestamp ties by ascending String order of text.
 * Example: timestamps 10 and 5 give -1, so the entry at 10 comes first, and equal timestamps with
 * texts "a" and "b" also give -1.
 */
package com.cyrezo.fora.disklist;

import java.util.Comparator;

final class EntryComparator implements Comparator {

    @Override public int compare(Object o1, Object o2) {
        return compareEntries((IndexedLine) o1, (IndexedLine) o2);
    }

    public int compareEntries(IndexedLine e1, IndexedLine e2) {
        if (e2.timestamp > e1.timestamp)
            return 1;
        if (e2.timestamp < e1.timestamp)
            return -1;
        int comp = e1.text.compareTo(e2.text);
        if (comp > 0)
            return 1;
        if (comp < 0)
            return -1;
        return 0;
    }
}
