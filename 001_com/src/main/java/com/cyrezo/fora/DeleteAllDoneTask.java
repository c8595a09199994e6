/*
 * Runs through runOnUi after a delete-all. It closes the DiskList box and shows the all-deleted
 * warning text.
 */
package com.cyrezo.fora;

class DeleteAllDoneTask implements Runnable {
    final DeleteAllTask task;

    DeleteAllDoneTask(DeleteAllTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.confirm.listener.owner.getOrCreateBox("DiskList").close();
        task.confirm.listener.owner.showWarning(
                task.confirm.listener.owner.getString("bookmarks_delete_all_deleted"));
    }
}
