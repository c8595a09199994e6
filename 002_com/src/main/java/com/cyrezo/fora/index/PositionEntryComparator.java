/*
 * Orders PositionEntry objects by key, then position, both ascending; an instance of it is
 * PositionEntry.ORDER.
 */
package com.cyrezo.fora.index;

import java.util.Comparator;

//*****************************************************************************
// Class PositionEntryComparator
//
//*****************************************************************************

final class PositionEntryComparator
    implements Comparator
{
    public int compare(Object obj1, Object obj2)
    {
        return comparePositions((PositionEntry) obj1, (PositionEntry) obj2);
    }

    public int comparePositions(PositionEntry entry1, PositionEntry entry2)
    {
        // Compare keys, then positions. //
        int val1 = entry1.key;
        int val2 = entry2.key;
        int pos1 = entry1.position;
        int pos2 = entry2.position;

        // Comparisons rather than subtraction keep extreme keys, such as Integer.MIN_VALUE against
        // 1, from overflowing into the wrong sign.
        return val1 < val2 ? -1 : val1 > val2 ? 1
            :  pos1 < pos2 ? -1 : pos1 > pos2 ? 1 :  0;
    }
}
