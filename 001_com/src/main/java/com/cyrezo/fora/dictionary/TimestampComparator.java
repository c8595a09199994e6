/*
 * Orders profiles by createdOn ascending, oldest first, via Long.compare; profiles with the same
 * timestamp compare as equal, so a stable sort keeps their prior order.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

class TimestampComparator implements Comparator<Profile> {

    final LookupServer owner;

    TimestampComparator(LookupServer owner) {
        this.owner = owner;
    }

    public int compareByTimestamp(Profile first, Profile second) {
        long firstCreatedOn = first.createdOn;
        long secondCreatedOn = second.createdOn;
        return Long.compare(firstCreatedOn, secondCreatedOn);
    }

    @Override
    public int compare(Profile first, Profile second) {
        return compareByTimestamp(first, second);
    }

}
