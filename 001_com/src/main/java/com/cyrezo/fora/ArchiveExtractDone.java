/*
 * Shows an archive extraction's result on the UI thread once ArchiveExtractTask ends: a success
 * message, the monitor's error text as it is when the run was aborted, or otherwise that text
 * formatted into the failure message.
 */
package com.cyrezo.fora;

class ArchiveExtractDone implements Runnable {
  
  final ArchiveExtractTask task;
  final boolean success;

  ArchiveExtractDone(ArchiveExtractTask task, boolean success) {
    this.task = task;
    this.success = success;
  }
  
  @Override
  public void run() {
    if (success) {
      task.owner.showMessageDialog(null, MainController.operationSuccessTitle,
          task.owner.getString("archive_extract_success_message"));
    }
    else if (task.callback.isAborted()) {
      task.owner.showMessageDialog(null, MainController.operationFailureTitle, task.callback.getErrorMessage());
    }
    else {
      task.owner.showMessageDialog(null, MainController.operationFailureTitle, task.owner.formatString("archive_extract_failure_message",
          -1, task.callback.getErrorMessage()));
    }
  }
}
