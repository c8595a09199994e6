/*
 * A callback that reports progress as an integer percentage.
 */
package com.cyrezo.fora.search.callback;

public interface ProgressCallback {
    public void onProgress(int percent);
}
