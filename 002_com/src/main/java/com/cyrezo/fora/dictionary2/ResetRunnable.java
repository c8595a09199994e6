/*
 * Clears the manager's profiles by setting them to null, then rescans the dictionaries.
 */
package com.cyrezo.fora.dictionary2;

class ResetRunnable implements Runnable {
    final DictionaryManager owner;
    ResetRunnable(DictionaryManager owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.profiles = null;
        owner.scanDictionaries();
    }
}
