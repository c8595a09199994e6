/*
 * Last step of the disk deletion chain; it reaches the host through three parent links and
 * refreshes the disk list.
 */
package com.cyrezo.fora;

class DiskListRefreshTask implements Runnable {
    final DiskDeleteDoneTask parent;

    DiskListRefreshTask(DiskDeleteDoneTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.host.refreshDiskList();
    }

}
