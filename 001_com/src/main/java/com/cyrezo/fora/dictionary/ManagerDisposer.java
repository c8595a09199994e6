package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.common.ErrorReporter;

class ManagerDisposer implements Runnable {

    final LookupServer manager;
    final Runnable callback;

    ManagerDisposer(LookupServer manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Disables the manager under stateLock. The callback runs afterwards, outside the lock, even
     * if that step threw.
     */
    public void run() {
        try {
            synchronized (manager.stateLock) {
                manager.enabled = false;
            }
        } catch (Exception err) {
            ErrorReporter.log(new Object[] { "DictionaryManager.Disposer: " + err });
            err.printStackTrace();

            ErrorReporter.report(err);
        }

        if (callback != null) {
            callback.run();
        }
    }
}
