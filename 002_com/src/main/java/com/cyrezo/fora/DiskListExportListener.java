/*
 * Receives the disk-list export count and moves the report onto the UI thread as a
 * DiskListExportResultTask.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.ExportListener;

import java.io.File;

class DiskListExportListener implements ExportListener {
  final MainController owner;
  final File file;

  DiskListExportListener(MainController owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  @Override public void onExport(int eventCount) {
    owner.runOnUi(new DiskListExportResultTask(this, eventCount));
  }
}
