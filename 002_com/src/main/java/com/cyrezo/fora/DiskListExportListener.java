package com.cyrezo.fora;

import com.cyrezo.fora.util.disklist.DiskListCallback;

import java.io.File;

class DiskListExportListener implements DiskListCallback {
  final MainController owner;
  final File file;

  DiskListExportListener(MainController owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  /**
   * The count goes to runOnUi for display. -1 signals failure.
   */
  @Override public void onResult(int eventCount) {
    owner.runOnUi(new DiskListExportResultTask(this, eventCount));
  }
}
