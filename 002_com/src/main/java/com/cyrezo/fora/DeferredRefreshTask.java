package com.cyrezo.fora;

/**
 * Wraps refreshView so it can be posted to run later.
 */
class DeferredRefreshTask implements Runnable {
    final MainScreen host;

    DeferredRefreshTask(MainScreen host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.refreshView();
    }

}
