/*
 * Callback for the delete-all file removal; it only moves the follow-up to the UI thread, where
 * DiskListDeletedUpdate does the visible work.
 */
package com.cyrezo.fora;

class DiskListDeletedTask implements Runnable {

    DiskListDeletedTask(DiskListDeleteAllListener deleteListener){
        this.deleteListener = deleteListener;
    }
    
    @Override
    public void run() {
        deleteListener.optionListener.actions.runOnUi(new DiskListDeletedUpdate(this));
    }

    final DiskListDeleteAllListener deleteListener;
}
