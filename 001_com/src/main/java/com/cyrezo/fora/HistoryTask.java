/*
 * Only posts HistoryNotEnabledTask to the UI thread; it does no history work itself.
 */
package com.cyrezo.fora;

class HistoryTask implements Runnable {
    final MainController owner;

    HistoryTask(MainController owner) {
        this.owner = owner;
    }

    public void run() {
        owner.runOnUi(new HistoryNotEnabledTask(this));
    }
}
