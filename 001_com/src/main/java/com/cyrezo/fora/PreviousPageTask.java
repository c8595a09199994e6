/*
 * Posts PreviousPageDoneTask to the UI thread, where the paging counters are changed.
 */
package com.cyrezo.fora;

class PreviousPageTask implements Runnable {
    final MainController owner;

    PreviousPageTask(MainController owner) {
        this.owner = owner;
    }

    public void run() {
        owner.runOnUi(new PreviousPageDoneTask(this));
    }
}
