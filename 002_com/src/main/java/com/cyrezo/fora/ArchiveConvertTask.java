/*
 * Converts an archive into a ".zip" file in the same folder as a background task. It reports
 * progress through the monitor and then posts an ArchiveConvertResult to the UI thread. If no
 * known format matches the file name, nothing runs and no result is posted.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.archive.ArchiveFormat;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.File;

class ArchiveConvertTask extends NullResultTask {
  final MainController host;
  final File archiveFile;
  final ProgressMonitor progress;
  ArchiveConvertTask(final MainController host, final File archiveFile, final ProgressMonitor progress) {
    this.host = host;
    this.archiveFile = archiveFile;
    this.progress = progress;
  }
  @Override
  public void prepare() {
    final ArchiveFormat format = ArchiveFormats.findFormat(archiveFile.getName());
    if (format != null) {
      // If stripExtension turns the input name into "words", the output is "words.zip" in the
      // input's parent folder.
      File outputFile = new File(archiveFile.getParent(),
        format.stripExtension(archiveFile.getName()) + ".zip");
      progress.onMessage(host.formatString("archive_convert_creating", -1, new Object[]{outputFile.getName()}));
      // The total is taken from the input file before onStart, so every progress report has a
      // total to measure against.
      progress.setTotalFromFile(archiveFile);
      progress.onStart();
      boolean success = format.verify(null,
        archiveFile, outputFile, progress);
      // onFinished runs before the result is posted, so isAborted and getErrorMessage already hold
      // their final values when the dialog reads them.
      progress.onFinished(success);
      host.runOnUi(new ArchiveConvertResult(this, success));
    }
  }
}
