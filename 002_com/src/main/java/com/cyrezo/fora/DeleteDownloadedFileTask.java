/*
 * Deletes a downloaded file or directory tree and everything below it when the task is run.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class DeleteDownloadedFileTask implements Runnable {
  final UrlDownloadTask task;
  final File file;

  DeleteDownloadedFileTask(UrlDownloadTask task, File file) {
    this.task = task;
    this.file = file;
  }

  @Override public void run() {
    FileUtils.deleteRecursively(file);
  }
}
