/*
 * Creates a LookupServer named Popup for main and posts PopupPostRunner to it with a null first
 * task, starting the chain that replaces main.lookupServer.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;

class PopupStartRunner implements Runnable {
    final UpdaterThreadRunner parent;

    PopupStartRunner(UpdaterThreadRunner parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LookupServer server = new LookupServer(parent.parent.parent.main, "Popup");
        server.postTask((Runnable) null, new PopupPostRunner(this, server));
    }
}
