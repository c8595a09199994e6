/*
 * Reports a folder extraction's result on the UI thread. On success the message adds the target's
 * absolute path in parentheses. An aborted run shows the monitor's error as it is, and other
 * failures format it into the failure message.
 */
package com.cyrezo.fora;

class FolderExtractDone implements Runnable {
  
  final FolderExtractTask task;
  final boolean success;

  FolderExtractDone(FolderExtractTask task, boolean success) {
    this.task = task;
    this.success = success;
  }
  
  @Override
  public void run() {
    if (success) {
      task.owner.showMessageDialog(null, MainController.operationSuccessTitle,
          task.owner.getString("archive_extract_success_message") +
            "\n(" + task.target.getAbsolutePath() + ")");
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
