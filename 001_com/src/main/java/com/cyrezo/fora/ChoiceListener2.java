package com.cyrezo.fora;

import com.cyrezo.fora.common.disklist.CountCallback;

class ChoiceListener2 implements CountCallback {
    final MainController owner;
    final Runnable runnable;

    ChoiceListener2(MainController owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    public void onCount(int choice) {
        // Moves to the UI thread before storing the count and running the runnable.
        owner.runOnUiThread(new ChoiceTask(this, choice));
    }
}
