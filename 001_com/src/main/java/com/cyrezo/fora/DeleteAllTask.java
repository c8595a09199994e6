/*
 * Follow-up given to DiskList.deleteFile; it only posts DeleteAllDoneTask to the UI thread.
 */
package com.cyrezo.fora;

class DeleteAllTask implements Runnable {
    final DeleteAllConfirmListener confirm;

    DeleteAllTask(DeleteAllConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void run() {
        confirm.listener.owner.runOnUi(new DeleteAllDoneTask(this));
    }
}
