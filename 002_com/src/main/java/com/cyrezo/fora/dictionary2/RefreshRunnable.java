/*
 * Saves the manager's profiles and then runs the callback, if one was given, so the callback runs
 * only after the save.
 */
package com.cyrezo.fora.dictionary2;

class RefreshRunnable implements Runnable {
    final DictionaryManager owner;
    final Runnable callback;
    RefreshRunnable(final DictionaryManager owner, final Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void run() {
        owner.saveProfiles();
        if (callback != null) callback.run();
    }
}
