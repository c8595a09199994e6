/*
 * Enqueues WorkerTask on main.worker, then posts MarkDirtyRunnable through main.postRunnable.
 */
package com.cyrezo.fora;

class WorkerStartTask implements Runnable {
    final MainController main;

    WorkerStartTask(MainController main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.worker.enqueue(new WorkerTask(this));
        main.postRunnable(new MarkDirtyRunnable(this));
    }
}
