/*
 * A callback that receives one word entry per call.
 */
package com.cyrezo.fora.search.callback;

import com.cyrezo.fora.dictionary.WordEntry;

public interface EntryListener {
    public void onEntry(final WordEntry dictEntry);
}
