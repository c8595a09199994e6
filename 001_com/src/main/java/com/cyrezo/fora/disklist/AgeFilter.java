/*
 * Keeps entries whose age against a fixed now is at most maxAgeMillis. For example, with now 10000
 * and max 3000, timestamps from 7000 up are kept, and so are future ones.
 */
package com.cyrezo.fora.disklist;

class AgeFilter implements EntryFilter {
    final long maxAgeMillis;
    final long now;
    
    AgeFilter(long maxAgeMillis, long now) {
        this.maxAgeMillis = maxAgeMillis;
        this.now = now;
    }
    
    @Override
    public boolean accept(Entry entry) {
        long age = now - entry.timestamp;
        return maxAgeMillis >= age;
    }
}
