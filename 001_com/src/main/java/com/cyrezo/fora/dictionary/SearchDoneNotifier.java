/*
 * Runnable that, when run, has the manager cancel the search task's request id.
 */
package com.cyrezo.fora.dictionary;

class SearchDoneNotifier implements Runnable {

    final SearchTask task;

    SearchDoneNotifier(SearchTask task) {
        this.task = task;
    }

    public void run() {
        task.manager.cancelTask(task.requestId);
    }
}
