/*
 * Handles the delete-all confirmation. Only a true answer deletes the history file, and
 * DeleteAllTask is handed to DiskList as the follow-up.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.DiskList;

class DeleteAllConfirmListener implements BooleanListener {
    final DiskListMenuListener listener;

    DeleteAllConfirmListener(DiskListMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChoice(boolean result) {
        if (result)
            DiskList.deleteFile(listener.owner.getHistoryFile(), new DeleteAllTask(this));
    }
}
