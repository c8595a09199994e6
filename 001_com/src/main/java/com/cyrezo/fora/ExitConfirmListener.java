/*
 * Answers the busy-exit prompt: true shuts the controller down, and false keeps it running.
 */
package com.cyrezo.fora;

class ExitConfirmListener implements BooleanListener {
    final ExitCheckTask owner;

    ExitConfirmListener(ExitCheckTask owner) {
        this.owner = owner;
    }

    public void onChoice(boolean result) {
        if (result)
            owner.owner.shutdown();
    }
}
