package com.cyrezo.fora;

/**
 * Shows the disk-list export result in a message dialog.
 */
class DiskListExportResultTask implements Runnable {
  final DiskListExportListener listener;
  final int count;

  DiskListExportResultTask(DiskListExportListener listener,
      int count) {
    this.listener = listener;
    this.count = count;
  }

  @Override public void run() {
    // A count of -1 means the export failed. Any other count, zero included, is shown with the
    // file's absolute path in the success message.
    if (count != -1) {
      listener.owner.showMessageDialog(null, MainController.operationSuccessTitle,
          listener.owner.formatString(
          "disk_list_export_success_message", -1, count,
          listener.file.getAbsolutePath()));
    } else {
      listener.owner.showMessageDialog(null, MainController.operationFailureTitle,
          listener.owner.getString("disk_list_export_failure_message"));
    }
  }
}
