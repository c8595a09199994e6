/*
 * Shows a toast with the file count when the count isn't one; three files format
 * dnd_multiple_warning with 3, and a single file shows nothing.
 */
package com.cyrezo.fora;

import java.io.File;

class MultipleFilesWarningTask implements Runnable {
  final DropTask task;
  final File[] files;

  MultipleFilesWarningTask(DropTask task, File[] files) {
    this.task = task;
    this.files = files;
  }

  @Override
  public void run() {
    if (files.length != 1) {
      task.controller.showToast(task.controller.formatString("dnd_multiple_warning", -1,
          new Object[] { Integer.valueOf(files.length) }), true);
    }
  }
}
