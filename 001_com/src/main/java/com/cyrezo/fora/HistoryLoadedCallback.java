/*
 * Receives a history count from a disk list and passes it, with the runnable given at
 * construction, to a ChoiceTask that runs on the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.CountListener;

class HistoryLoadedCallback implements CountListener {
    final MainController owner;
    final Runnable runnable;

    HistoryLoadedCallback(MainController owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    public void onCount(int choice) {
        // Moves to the UI thread before storing the count and running the runnable.
        owner.runOnUi(new ChoiceTask(this, choice));
    }
}
