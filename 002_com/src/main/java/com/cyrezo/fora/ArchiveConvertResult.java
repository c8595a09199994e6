/*
 * Shows the outcome of an archive conversion in a dialog on the UI thread. It picks one of three
 * messages: a success text, the monitor's own error text when the run was aborted, or a formatted
 * failure text that wraps that error.
 */
package com.cyrezo.fora;

class ArchiveConvertResult implements Runnable {
  final ArchiveConvertTask task;
  final boolean success;
  ArchiveConvertResult(final ArchiveConvertTask task, final boolean success) {
    this.task = task;
    this.success = success;
  }
  @Override
  public void run() {
    if (success) {
      task.host.showMessageDialog(null, MainController.operationSuccessTitle, task.host.getString("archive_convert_success_message"));
    } else if (task.progress.isAborted()) { 
      task.host.showMessageDialog(null, MainController.operationFailureTitle, task.progress.getErrorMessage());
    } else {
      task.host.showMessageDialog(null, MainController.operationFailureTitle,
        task.host.formatString("archive_convert_failure_message", -1, new Object[]{task.progress.getErrorMessage()}));
    }
  }
}
