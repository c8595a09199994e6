/*
 * Runnable that, when run, has the manager cancel the load task's request id.
 */
package com.cyrezo.fora.dictionary;

class LoadDoneNotifier implements Runnable {

    final DictionaryLoadTask task;

    LoadDoneNotifier(DictionaryLoadTask task) {
        this.task = task;
    }

    public void run() {
        task.manager.cancelTask(task.requestId);
    }
}
