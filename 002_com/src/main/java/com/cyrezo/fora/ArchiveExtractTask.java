/*
 * Extracts an archive in the background when its file name matches a known ArchiveFormat. It
 * drives the ProgressMonitor and then posts an ArchiveExtractResultTask to the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.archive.ArchiveFormat;
import com.cyrezo.fora.archive.ArchiveFormats;

import java.io.File;

class ArchiveExtractTask implements Runnable {
  final Actions owner;
  final File source;
  final ProgressMonitor monitor;

  ArchiveExtractTask(Actions owner, File source,
      ProgressMonitor monitor) {
    this.owner = owner;
    this.source = source;
    this.monitor = monitor;
  }


  @Override public void run() {
    // The format is looked up by file name alone. With no match the task returns at once, without
    // starting the monitor or showing any result.
    ArchiveFormat format = ArchiveFormats.findFormat(source.getName());
    if (format != null) {
      // The output sits in the archive's own parent directory, named by the format's
      // stripExtension of the archive name.
      File target = new File(source.getParent(),
          format.stripExtension(source.getName()));
      monitor.setTotalFromFile(source);
      monitor.onStart();
      monitor.onMessage(owner.getFormattedString(
          "archive_extract_extracting", -1, target.getName()));
      boolean result = format.extract(null, source, target, monitor);
      monitor.onFinished(result);
      owner.runOnUi(new ArchiveExtractResultTask(this, result));
    }
  }
}
