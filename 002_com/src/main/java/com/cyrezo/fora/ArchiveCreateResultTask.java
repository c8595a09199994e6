/*
 * Turns the boolean outcome of an ArchiveCreateTask into a message dialog, and is meant to run
 * once the task has posted it to the UI thread.
 */
package com.cyrezo.fora;

class ArchiveCreateResultTask implements Runnable {
  final ArchiveCreateTask task;
  final boolean success;

  ArchiveCreateResultTask(ArchiveCreateTask task,
      boolean success) {
    this.task = task;
    this.success = success;
  }

  @Override public void run() {
    // Success shows fixed text. On failure an aborted run shows the monitor's error text as it is,
    // while any other failure wraps that text in the archive_create_failure_message template.
    if (success) {
      task.owner.showMessageDialog(null, MainController.operationSuccessTitle,
          task.owner.getString("archive_create_success_message"));
    } else {
      if (task.monitor.isAborted()) {
        task.owner.showMessageDialog(null, MainController.operationFailureTitle,
            task.monitor.getErrorMessage());
      } else {
        task.owner.showMessageDialog(null, MainController.operationFailureTitle,
            task.owner.formatString("archive_create_failure_message", -1,
            task.monitor.getErrorMessage()));
      }
    }
  }
}
