/*
 * A Runnable that, when run, asks the owning manager of a suggestion task to finish that task's
 * request id.
 */
package com.cyrezo.fora.dictionary2;

// Helper to notify about task completion
class CompletionNotifier implements Runnable {
    final SuggestRunnable task;
    CompletionNotifier(final SuggestRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.finishTask(task.requestId);
    }
}
