/*
 * A callback for a result count, timestamped text and word arrays, and scheduling a runnable
 * together with a URL.
 */
package com.cyrezo.fora.search.listener;

public interface CallbackListener {
    public void onCount(int total);
    public void onText(long timestamp, String description);
    public void onWords(long timestamp, String[] array);
    public void schedule(long timestamp, Runnable runnable, String url);
}
