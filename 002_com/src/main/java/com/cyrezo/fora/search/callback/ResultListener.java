/*
 * A callback that receives result words together with an array of long timestamps.
 */
package com.cyrezo.fora.search.callback;

public interface ResultListener {
    public void onResults(final String[] words, final long[] timestamp);
}
