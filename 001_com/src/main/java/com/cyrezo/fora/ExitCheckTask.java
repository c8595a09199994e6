package com.cyrezo.fora;

class ExitCheckTask implements Runnable {
    final MainController owner;

    ExitCheckTask(MainController owner) {
        this.owner = owner;
    }

    public void run() {
        // A controller that is still busy asks before exiting. Otherwise exit happens at once
        // without a prompt.
        if (owner.isBusy()) {
            owner.showConfirmDialog(new ExitConfirmListener(this),
                    owner.getString("exit_not_responding_title"),
                    owner.getString("exit_not_responding_message"));
        }
        else
            owner.shutdown();
    }
}
