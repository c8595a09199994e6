/*
 * On the UI thread after delete-all, hides the "DiskList" box and then shows the localized deleted
 * warning, reaching the controller through the task and listener chain.
 */
package com.cyrezo.fora;

class DiskListDeletedUpdate implements Runnable {

    DiskListDeletedUpdate(DiskListDeletedTask task){
        this.task = task;
    }
    
    @Override
    public void run() {
        task.deleteListener.optionListener.actions.getOrCreateBox("DiskList").hide();
        task.deleteListener.optionListener.actions.showWarning(task.deleteListener.optionListener.actions.getString("bookmarks_delete_all_deleted"));
    }

    final DiskListDeletedTask task;
}
