/*
 * Runnable that shows the localized deleted message and then refreshes the page, reaching the
 * controller through the task's owner chain.
 */
package com.cyrezo.fora;

class DeleteFileResultTask implements Runnable {
  final DeleteFileTask task;

  DeleteFileResultTask(DeleteFileTask task) {
    this.task = task;
  }

  /**
   * Reports the deletion and closes the menu, reaching the owner through the DeleteFileTask's
   * listener.
   */
  @Override public void run() {
    task.owner.host.showInfo(task.owner.host.getString(
        "viewer_navigation_delete_deleted_message"));
    task.owner.host.updatePage();
  }
}
