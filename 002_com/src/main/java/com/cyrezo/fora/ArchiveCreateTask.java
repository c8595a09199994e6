/*
 * Builds a zip archive of the source in the background, reports through the given ProgressMonitor,
 * then posts an ArchiveCreateResultTask to the UI thread. The monitor is sized from the source,
 * started and given the creating message before the zip call runs. onFinished runs before the
 * result is posted.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class ArchiveCreateTask implements Runnable {
  final MainController owner;
  final File source;
  final ProgressMonitor monitor;

  ArchiveCreateTask(MainController owner, File source,
      ProgressMonitor monitor) {
    this.owner = owner;
    this.source = source;
    this.monitor = monitor;
  }

  @Override public void run() {
    File target = FileUtils.appendSuffix(source, ".zip");
    monitor.setTotalFromFile(source);
    monitor.onStart();
    monitor.onMessage(owner.formatString("archive_create_creating", -1,
        target.getName()));
    // The boolean from the ZIP format call is the only success signal, and it is passed both to
    // the monitor and to the result dialog.
    boolean result = ArchiveFormats.ZIP.canExtract(null, source, target, monitor);
    monitor.onFinished(result);
    owner.runOnUi(new ArchiveCreateResultTask(this, result));
  }
}
