/*
 * Turns a result listener call into a count: the number of delivered entries is passed on, and the
 * tips array is ignored.
 */
package com.cyrezo.fora.disklist;

final class CountCallback implements SearchResultListener {

    final CountListener countListener;

    CountCallback(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override public void onResults(IndexedLine[] results, int[] tips) {
        if (countListener != null)
            countListener.onCount(results.length);
    }
}
