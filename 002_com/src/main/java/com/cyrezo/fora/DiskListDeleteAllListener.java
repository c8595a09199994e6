/*
 * Handles the answer to the delete-all prompt. Only a confirmed choice deletes the disk list file,
 * with a DiskListDeletedTask passed along as the callback; a declined choice does nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.DiskList;

class DiskListDeleteAllListener implements BooleanListener {

    DiskListDeleteAllListener(DiskListOptionListener optionListener){
        this.optionListener = optionListener;
    }
    
    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed)
            DiskList.deleteFile(optionListener.actions.getDiskListFile(), new DiskListDeletedTask(this));
    }

    final DiskListOptionListener optionListener;
}
