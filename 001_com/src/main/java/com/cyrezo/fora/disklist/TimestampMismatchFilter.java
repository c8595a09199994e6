/*
 * Accepts every entry except those with exactly the given timestamp, so a filter rewrite removes
 * all entries at that time.
 */
package com.cyrezo.fora.disklist;

class TimestampMismatchFilter implements EntryFilter {
    final long timestamp;
    
    TimestampMismatchFilter(long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public boolean accept(Entry entry) {
        return entry.timestamp != this.timestamp;
    }
}
