/*
 * Starts a thread named DictionaryManager Updater that runs PopupStartRunner, which builds the
 * replacement Popup lookup server.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.ExecThread;

class UpdaterThreadRunner implements Runnable {
    final UpdaterStartRunner parent;

    UpdaterThreadRunner(UpdaterStartRunner parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ExecThread.startNamed(new PopupStartRunner(this), "DictionaryManager Updater");
    }
}
