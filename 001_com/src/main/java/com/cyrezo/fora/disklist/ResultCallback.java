/*
 * Receives the entries and the indexes where a new day begins. SearchTask always passes an empty
 * index array.
 */
package com.cyrezo.fora.disklist;

public interface ResultCallback {
    void onResult(Entry[] entries, int[] dayBreaks);
}
