/*
 * Shows the result of an archive creation on the UI thread once ArchiveCreateTask ends: a success
 * message, the monitor's error text as it is for an aborted run, or that text formatted into the
 * failure message otherwise.
 */
package com.cyrezo.fora;

class ArchiveCreateDone implements Runnable {
  
  final ArchiveCreateTask task;
  final boolean success;

  ArchiveCreateDone(ArchiveCreateTask task, boolean success) {
    this.task = task;
    this.success = success;
  }
  
  @Override
  public void run() {
    if (success) {
      task.owner.showMessageDialog(null, MainController.operationSuccessTitle,
          task.owner.getString("archive_create_success_message"));
    }
    else if (task.callback.isAborted()) {
      task.owner.showMessageDialog(null, MainController.operationFailureTitle, task.callback.getErrorMessage());
    }
    else {
      task.owner.showMessageDialog(null, MainController.operationFailureTitle, task.owner.formatString("archive_create_failure_message",
          -1, task.callback.getErrorMessage()));
    }
  }
}
