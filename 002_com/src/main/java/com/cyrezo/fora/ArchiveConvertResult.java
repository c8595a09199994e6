package com.cyrezo.fora;

/**
 * Reports the conversion outcome. An aborted run shows the monitor's error text as is; other
 * failures go through the failure template.
 */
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
      task.host.showMessage(null, MainController.SUCCESS_TYPE, task.host.getString("archive_convert_success_message"));
    } else if (task.progress.isAborted()) { 
      task.host.showMessage(null, MainController.ERROR_TYPE, task.progress.getErrorMessage());
    } else {
      task.host.showMessage(null, MainController.ERROR_TYPE,
        task.host.formatString("archive_convert_failure_message", -1, new Object[]{task.progress.getErrorMessage()}));
    }
  }
}
