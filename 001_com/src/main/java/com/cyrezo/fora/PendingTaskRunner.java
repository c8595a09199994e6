/*
 * Runs main.pendingTask once if it is set, then sets the field to null, so the same task is not
 * run twice from here.
 */
package com.cyrezo.fora;

class PendingTaskRunner implements Runnable {
    final WorkerTask parent;

    PendingTaskRunner(WorkerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.parent.main.pendingTask != null) {
            parent.parent.main.pendingTask.run();
            parent.parent.main.pendingTask = null;
        }
    }
}
