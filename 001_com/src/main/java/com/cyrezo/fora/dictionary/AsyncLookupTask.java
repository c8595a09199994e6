/*
 * Defers a word lookup: perform queues a LookupTask wrapping this object on the hunspell worker,
 * which reads word and dictionaryName and completes this task with the results.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.task.AbstractTask;

class AsyncLookupTask extends AbstractTask {
    final String word;
    final String dictionaryName;

    AsyncLookupTask(String word, String dictionaryName) {
        this.word = word;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void perform() {
        LookupServer.hunspellWorker.submit(new LookupTask(this));
    }
}
