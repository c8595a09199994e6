/*
 * Matches entries no older than the given age. With maxAge 1000 and now 5000, an entry stamped
 * 4000 matches and one stamped 3999 does not.
 */
package com.cyrezo.fora.disklist;

final class MaxAgeFilter implements EntryFilter {

    final long timestamp;
    final long now;

    MaxAgeFilter(long maxAge, long now) {
        this.timestamp = maxAge;
        this.now = now;
    }

    @Override public boolean matches(IndexedLine line) {
        return this.timestamp >= this.now - line.timestamp;
    }
}
