/*
 * Gathers word suggestions for a query across every cached hunspell path and hands them, sorted,
 * to the callback. Values are trimmed only for the emptiness check, then lowercased and pooled in
 * a set, so the same word from two dictionaries appears once.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.Codecs;

import java.util.ArrayList;
import java.util.HashSet;

class CollectWordsTask implements Runnable {
    final String query;
    final StringArrayCallback callback;

    CollectWordsTask(String query, StringArrayCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<String> words = new ArrayList<>();
        try {
            HashSet<String> uniqueWords = new HashSet<String>();
            for (String key : LookupServer.sHunspellCache.keySet()) {
                for (String path : LookupServer.sHunspellCache.get(key)) {
                    // Only paths for which the store reports no entry for the query contribute
                    // values here.
                    if (!MainController.dictionaryStore.hasEntry(FileUtils.toLongPath(path), query))
                        for (String suggestion : MainController.dictionaryStore.getValues(FileUtils.toLongPath(path), query)) {
                            if (suggestion.trim().length() != 0)
                                uniqueWords.add(Codecs.toLower(suggestion));
                        }
                }
            }
            words.addAll(uniqueWords);
            LookupServer.sortByPrefix(words, query);
        } catch (Exception e) {
            CommonUtils.logException(e);
        }
        callback.accept(words.toArray(new String[0]));
    }
}
