package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;

/**
 * Posted to the new Popup server; it asks the current main.lookupServer to cancel all its work and
 * then post PopupDoneRunner, which carries the new server on.
 */
class PopupPostRunner implements Runnable {
    final PopupStartRunner parent;
    final LookupServer server;

    PopupPostRunner(PopupStartRunner parent, LookupServer server) {
        this.parent = parent;
        this.server = server;
    }

    @Override
    public void run() {
        parent.parent.parent.parent.main.lookupServer.cancelAllAndPost(new PopupDoneRunner(this));
    }
}
