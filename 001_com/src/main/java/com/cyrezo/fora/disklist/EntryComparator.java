/*
 * For example, (5,"b"), (9,"z") and (5,"a") sort to 9 "z", 5 "a", 5 "b". The Integer.compare only
 * reduces compareTo's result to -1, 0 or 1.
 */
package com.cyrezo.fora.disklist;

import java.util.Comparator;

// Newest entries first, then by text
class EntryComparator implements Comparator {
    public int compareEntries(Entry x, Entry y) {
        if (y.timestamp > x.timestamp) return 1;
        else if (y.timestamp < x.timestamp) return -1;
        else return Integer.compare(x.text.compareTo(y.text), 0);
    }
    
    @Override
    public int compare(Object x, Object y) {
        return compareEntries((Entry)x, (Entry)y);
    }
}
