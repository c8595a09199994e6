/*
 * Scheduled by TimedAddTask to remove that task's pending id once its timeout has passed.
 */
package com.cyrezo.fora;

class TimedAddCallbackTask implements Runnable {
    final TimedAddTask task;

    TimedAddCallbackTask(TimedAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.removePending(task.id);
    }
}
