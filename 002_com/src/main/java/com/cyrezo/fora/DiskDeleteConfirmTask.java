/*
 * Callback given to the disk list export; when run, it hands DiskDeleteDoneTask to the host's
 * runOnUi.
 */
package com.cyrezo.fora;

class DiskDeleteConfirmTask implements Runnable {
    final CommandMenuListener parent;

    DiskDeleteConfirmTask(CommandMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.host.runOnUi(new DiskDeleteDoneTask(this));
    }

}
