/*
 * Worker-side step that posts PendingTaskRunner through main.runOnUi to run any pending task.
 */
package com.cyrezo.fora;

class WorkerTask implements Runnable {
    final WorkerStartTask parent;

    WorkerTask(WorkerStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.main.runOnUi(new PendingTaskRunner(this));
    }
}
