/*
 * Resolves dictionary ids to their directories among the owner's loaded dictionaries and hands
 * both to the callback in one call. Ids with no matching dictionary are dropped, so the two arrays
 * stay parallel, follow the input order and are trimmed to the matches; duplicate ids stay
 * duplicated.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.BatchCallback;

import java.io.File;
import java.util.Arrays;

class ResolveFilesTask implements Runnable {
    final LookupServer owner;
    final long[] ids;
    final BatchCallback resultCallback;


    ResolveFilesTask(LookupServer owner, long[] ids, BatchCallback resultCallback) {
        this.owner = owner;
        this.ids = ids;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        Dictionary[] dictionaries;
        long[] resolvedIds = new long[ids.length];
        File[] directories = new File[ids.length];
        int count = 0;
        dictionaries = owner.loadDictionaries();
        for (long id : ids) {
            Dictionary dictionary = Dictionary.findById(dictionaries, id);
            if (dictionary != null) {
                resolvedIds[count] = dictionary.getId();
                directories[count] = dictionary.getDirectory();
                ++count;
            }
        }
        resultCallback.processFiles(Arrays.copyOf(resolvedIds, count), Arrays.copyOf(directories, count));
    }
}
