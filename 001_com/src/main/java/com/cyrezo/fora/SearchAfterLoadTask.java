/*
 * Requests suggestions for the current search text, reaching main through the page-load task's
 * listener, with the flags false and true.
 */
package com.cyrezo.fora;

class SearchAfterLoadTask implements Runnable {
    final PageLoadCompleteTask task;

    SearchAfterLoadTask(PageLoadCompleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.outer.requestSuggestions(task.listener.outer.getSearchText(), false, true);
    }
}
