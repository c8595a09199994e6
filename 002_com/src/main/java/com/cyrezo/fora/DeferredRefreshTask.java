/*
 * Runnable that calls the host's updatePage when it runs, so a refresh can be queued.
 */
package com.cyrezo.fora;

class DeferredRefreshTask implements Runnable {
    final MainController host;

    DeferredRefreshTask(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.updatePage();
    }

}
