/*
 * Action run when the fatal error dialog closes; it asks the main controller to shut down.
 */
package com.cyrezo.fora;

class FatalErrorCallback implements Action {
    final FatalErrorTask task;

    FatalErrorCallback(FatalErrorTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
        task.main.requestShutdown();
    }
}
