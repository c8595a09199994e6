/*
 * On the UI thread, lowers the entry count by one, moves the offset back one page if needed, and
 * reloads the list without a query.
 */
package com.cyrezo.fora;

class DiskListItemDeletedUpdate implements Runnable {

    DiskListItemDeletedUpdate(DiskListItemDeletedTask task){
        this.task = task;
    }
    
    @Override
    public void run() {
        task.actions.diskListCount--;
        // Example: the count drops from 26 to 25 with offset 25; since 25 >= 25 the offset becomes
        // 0, because the last page would now be empty.
        if (task.actions.diskListOffset > 0 && task.actions.diskListOffset >= task.actions.diskListCount)
            task.actions.diskListOffset -= 25;
        task.actions.loadDiskList(null);
    }

    final DiskListItemDeletedTask task;
}
