/*
 * Shows the disk_list_deleted notice with the name of the selected disk at run time. It then
 * queues DiskListRefreshTask through runLater, which rebuilds the list.
 */
package com.cyrezo.fora;

class DiskDeleteDoneTask implements Runnable {
    final DiskDeleteConfirmTask parent;

    DiskDeleteDoneTask(DiskDeleteConfirmTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.host.showWarning(parent.parent.host.formatString("disk_list_deleted", -1, new Object[]{parent.parent.host.selectedDisk.name}));
        parent.parent.host.runLater(new DiskListRefreshTask(this));
    }

}
