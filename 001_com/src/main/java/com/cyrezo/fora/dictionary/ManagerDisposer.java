/*
 * Switches the manager's enabled flag off under its state lock and logs any exception, then runs
 * the optional callback.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;

class ManagerDisposer implements Runnable {

    final LookupServer manager;
    final Runnable callback;

    ManagerDisposer(LookupServer manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void run() {
        try {
            // Holding stateLock makes the write visible to code that reads enabled under the same
            // lock.
            synchronized (manager.stateLock) {
                manager.enabled = false;
            }
        } catch (Exception err) {
            CommonUtils.log(new Object[] { "DictionaryManager.Disposer: " + err });
            err.printStackTrace();

            CommonUtils.logException(err);
        }

        // Runs even if clearing the flag threw.
        if (callback != null) {
            callback.run();
        }
    }
}
