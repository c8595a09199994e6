/*
 * Turns a choice from a list of ids into a backup request. The chosen id is packed with the stored
 * title and multiSelect flag into a CacheEntry. That entry is posted to lookupServer together with
 * the callback, which receives the outcome.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.TaskCallback;
import com.cyrezo.fora.model.CacheEntry;

class SearchTask implements ChoiceListener2 {
    final String title;
    final boolean multiSelect;
    /**
     * Indexed by the chosen row, so ids must be in the same order as the list shown.
     */
    final long[] ids;
    final TaskCallback callback;

    final MainController outer;


    SearchTask(MainController outer, String title, boolean multiSelect, long[] ids, TaskCallback callback) {
        this.outer = outer;
        this.title = title;
        this.multiSelect = multiSelect;
        this.ids = ids;
        this.callback = callback;
    }

    /**
     * Starts a search for the chosen id.
     */
    @Override
    public void onChoice(int index) {
        // -1 means nothing was chosen, so no search runs. Any other index must lie within ids.
        if (index != -1) {
            CacheEntry archive = new CacheEntry(this.title, this.multiSelect, this.ids[index]);

            this.outer.lookupServer.postBackup(this.callback, archive);
        }
    }
}
