/*
 * Adjusts the paging counters after one item is removed, then reloads the paged list with no
 * query.
 */
package com.cyrezo.fora;

class PreviousPageDoneTask implements Runnable {
    final PreviousPageTask task;

    PreviousPageDoneTask(PreviousPageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.historyTotal--;
        // Steps back a page when the offset now points past the end: a total that drops from 26 to
        // 25 at offset 25 moves the offset to 0.
        if (task.owner.historyOffset > 0 && task.owner.historyOffset >= task.owner.historyTotal) {
            task.owner.historyOffset -= 25;
        }
        task.owner.loadHistoryPage(null);
    }
}
