/*
 * Stores UpdaterThreadRunner as main.pendingTask, which PendingTaskRunner runs, then runs
 * main.startUpdater.
 */
package com.cyrezo.fora;

class UpdaterStartRunner implements Runnable {
    final StartUpdaterTask parent;

    UpdaterStartRunner(StartUpdaterTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.main.pendingTask = new UpdaterThreadRunner(this);
        parent.main.startUpdater.run();
    }
}
