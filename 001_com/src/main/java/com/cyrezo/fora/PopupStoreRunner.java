/*
 * Last step of the chain: sets main.lookupServer to the new Popup server held by PopupPostRunner.
 */
package com.cyrezo.fora;

class PopupStoreRunner implements Runnable {
    final PopupDoneRunner parent;

    PopupStoreRunner(PopupDoneRunner parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.parent.parent.parent.main.lookupServer = parent.parent.server;
    }
}
