/*
 * A callback with no arguments, invoked when an operation completes.
 */
package com.cyrezo.fora.search.callback;

public interface CompletionListener {
    public void onComplete();
}
