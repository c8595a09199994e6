/*
 * One unit of suggestion work: when prepared, it asks a single dictionary volume for suggestions
 * for one search string, using the query's flags.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.core.task.NullResultTask;

import java.util.ArrayList;

class ScanTask extends NullResultTask {
    final com.cyrezo.fora.dictionary.DictionaryVolume dictionary;
    final ArrayList results;
    final String language;
    final SuggestRunnable task;

    ScanTask(final SuggestRunnable task, com.cyrezo.fora.dictionary.DictionaryVolume dictionary, ArrayList results, String language) {
        this.task = task;
        this.dictionary = dictionary;
        this.results = results;
        this.language = language;
    }
    @Override
    public void prepare() {
        // results is the list owned by the calling SuggestRunnable, so every volume scanned adds
        // to the same list.
        dictionary.suggest(results, language, this.task.entry.flags, 20);
    }
}
