/*
 * Asks one dictionary volume for suggestions for one query variant. It passes the request's flags,
 * the fixed value 10 and the list shared by all actions of the same SuggestTask.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.task.NullResultTask;

import java.util.ArrayList;

class SuggestSearchAction extends NullResultTask {

    final SuggestTask task;

    final DictionaryVolume indexEntry;
    final ArrayList results;
    final String variant;

    SuggestSearchAction(SuggestTask task, DictionaryVolume indexEntry, ArrayList results, String variant) {
        this.task = task;
        this.indexEntry = indexEntry;
        this.results = results;
        this.variant = variant;
    }

    public void exec() {
        indexEntry.suggest(
                this.results, this.variant, task.request.flags, 10);
    }
}
