/*
 * Does the work queued by AsyncLookupTask: for each path cached under the requested word it
 * collects the store's entries for dictionaryName, sorts them with sortByPrefix against that name
 * and completes the originating task. A word absent from the cache gives an empty array; failures
 * are logged and the task still completes with whatever was gathered.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.FileUtils;

import java.util.ArrayList;
import java.util.Collections;

class LookupTask implements Runnable {
    final AsyncLookupTask task;

    LookupTask(AsyncLookupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ArrayList<String> words = new ArrayList<>();
        try {
            if (LookupServer.sHunspellCache.containsKey(task.word)) {
                for (String path : LookupServer.sHunspellCache.get(task.word)) {
                    Collections.addAll(words, MainController.dictionaryStore.getEntries(FileUtils.toLongPath(path), task.dictionaryName));
                }
            }
            LookupServer.sortByPrefix(words, task.dictionaryName);
        } catch (Exception e) {
            CommonUtils.logException(e);
        }
        task.complete((words.toArray(new String[0])));
    }
}
