/*
 * Turns a query result into a count by reporting only the number of entries; it ignores the
 * separators and does nothing when no listener is set.
 */
package com.cyrezo.fora.disklist;

class CountCallback implements ResultCallback {
    final CountListener countListener;
    
    CountCallback(CountListener countListener) {
        this.countListener = countListener;
    }
    
    @Override
    public void onResult(Entry[] entries, int[] separators) {
        if (countListener != null) {
            countListener.onCount(entries.length);
        }
    }
}
