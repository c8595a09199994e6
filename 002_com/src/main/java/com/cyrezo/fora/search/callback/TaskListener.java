/*
 * SuggestRunnable uses this listener to schedule its notifier, publish words and signal the end of
 * a request.
 */
package com.cyrezo.fora.search.callback;

public interface TaskListener {
    public void onWords(String set[]);
    public void schedule(long idleCount, Runnable notifier);
    public void onCancel(long timestamp);
}
