package com.cyrezo.fora;

class PreviousPageDoneTask implements Runnable {
    final PreviousPageTask task;

    PreviousPageDoneTask(PreviousPageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // One entry fewer. Once the offset reaches the total, it steps back one page of 25, e.g.
        // offset 25 and total 26 becoming 25 give offset 0.
        task.owner.totalCount--;
        if (task.owner.pageOffset >= task.owner.totalCount) {
            task.owner.pageOffset -= 25;
        }
        task.owner.loadDiskList(null);
    }
}
