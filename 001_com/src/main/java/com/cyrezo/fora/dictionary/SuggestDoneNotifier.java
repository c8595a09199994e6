/*
 * Runnable that, when run, has the manager cancel the suggest task's request id.
 */
package com.cyrezo.fora.dictionary;

class SuggestDoneNotifier implements Runnable {

    final SuggestTask task;

    SuggestDoneNotifier(SuggestTask task) {
        this.task = task;
    }

    public void run() {
        task.manager.cancelTask(task.requestId);
    }
}
