/*
 * Zips a source file or folder into a sibling named with a .zip suffix, off the UI thread, and
 * reports size, start, message and finish to the ProgressMonitor. It then posts ArchiveCreateDone
 * to the UI thread and clears the platform's busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class ArchiveCreateTask implements Runnable {
  
  final MainController owner;
  final File source;
  final ProgressMonitor callback;

  ArchiveCreateTask(MainController owner, File source, ProgressMonitor callback) {
    this.owner = owner;
    this.source = source;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    File target = FileUtils.appendSuffix(source, ".zip");

    boolean success;

    callback.setTotalFromFile(source);
    callback.onStart();

    callback.onMessage(owner.formatString("archive_create_creating", -1, target.getName()));

    // An existing target is never overwritten; this path only calls setError and skips onFinished.
    if (target.exists()) {
      success = false;
      callback.setError(new MessageException(owner.getString("archive_target_already_exists")));
    }
    else {
      success = Archives.ZIP.compress(null, source, target, callback);
      if (!success) {
        // A failed compression's partial output is removed before the result is reported.
        FileUtils.deleteRecursively(target);
      }

      callback.onFinished(success);
    }

    owner.runOnUi(new ArchiveCreateDone(this, success));

    owner.platform.setBusy(false);
  }
}
