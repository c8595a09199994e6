package com.cyrezo.fora;

/**
 * RefreshTask - Refresh operation task
 *
 * <p>Asks the main controller to refresh its pages.</p>
 */
class RefreshTask implements Runnable {
    /** The command dispatcher. */
    final CommandDispatcher dispatcher;

    RefreshTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this task; no UI-thread handoff happens here.
        dispatcher.owner.updatePage();
    }
}
