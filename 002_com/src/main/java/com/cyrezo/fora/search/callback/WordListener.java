/*
 * A callback that receives one word per call.
 */
package com.cyrezo.fora.search.callback;

public interface WordListener {
    public void onWord(final String word);
}
