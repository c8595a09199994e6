/*
 * Matches every entry except those whose timestamp equals the given one. For timestamp 40, entries
 * at 50 and 30 match and one at 40 does not.
 */
package com.cyrezo.fora.disklist;

final class TimestampNotEqualFilter implements EntryFilter {

    final long timestamp;

    TimestampNotEqualFilter(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override public boolean matches(IndexedLine line) {
        return line.timestamp != this.timestamp;
    }
}
