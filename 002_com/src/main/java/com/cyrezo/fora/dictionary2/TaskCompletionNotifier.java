/*
 * A Runnable that, when run, asks the owning manager of a text lookup task to finish that task's
 * request id.
 */
package com.cyrezo.fora.dictionary2;

// Helper to notify about task completion
class TaskCompletionNotifier implements Runnable {
    final TextLookupTask task;
    TaskCompletionNotifier(final TextLookupTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.owner.finishTask(task.requestId);
    }
}
