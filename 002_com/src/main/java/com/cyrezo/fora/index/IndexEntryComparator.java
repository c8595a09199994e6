/*
 * Orders IndexEntry objects by key, then group, then slot, all ascending; an instance of it is
 * IndexEntry.ORDER.
 */
package com.cyrezo.fora.index;

import java.util.Comparator;

//*****************************************************************************
// Class IndexEntryComparator
//
//*****************************************************************************

final class IndexEntryComparator
    implements Comparator
{
    public int compare(Object obj1, Object obj2)
    {
        return compareEntries((IndexEntry) obj1, (IndexEntry) obj2);
    }

    public int compareEntries(IndexEntry entry1, IndexEntry entry2)
    {
        // Compare keys, then groups, then slots. //
        int val1 = entry1.key;
        int val2 = entry2.key;
        int group1 = entry1.group;
        int group2 = entry2.group;
        int slot1 = entry1.slot;
        int slot2 = entry2.slot;

        // Comparisons are used instead of subtraction: key Integer.MIN_VALUE against 1 gives -1,
        // where MIN_VALUE - 1 would wrap to a positive value. Entries with the same key can still
        // compare nonzero, although IndexEntry.equals checks only the key.
        return val1 < val2 ? -1 : val1 > val2 ? 1
            :  group1 < group2 ? -1 : group1 > group2 ? 1
            :  slot1 < slot2 ? -1 : slot1 > slot2 ? 1 :  0;
    }
}
