/*
 * Toggles one dictionary in the owner by id, the same call LoadDictionaryTask makes after a load,
 * then runs the callback if one was given.
 */
package com.cyrezo.fora.dictionary;

class UnloadTask implements Runnable {
    final LookupServer owner;
    final long dictionaryId;
    final Runnable callback;

    UnloadTask(LookupServer owner, long dictionaryId, Runnable callback) {
        this.owner = owner;
        this.dictionaryId = dictionaryId;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.toggleDictionary(dictionaryId);
        if (callback != null)
            callback.run();
    }
}
