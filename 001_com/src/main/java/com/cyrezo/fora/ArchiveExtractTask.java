/*
 * Extracts an archive off the UI thread into a folder next to it, named after the archive with its
 * type's extension stripped. The type is looked up from archiveName. The ProgressMonitor gets the
 * total, start, message and finish, and ArchiveExtractDone shows the result on the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.archive.AbstractArchiveType;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;

class ArchiveExtractTask implements Runnable {
  
  final MainController owner;
  final String archiveName;
  final ProgressMonitor callback;
  final File archive;

  ArchiveExtractTask(MainController owner, String archiveName, ProgressMonitor callback, File archive) {
    this.owner = owner;
    this.archiveName = archiveName;
    this.callback = callback;
    this.archive = archive;
  }
  
  @Override
  public void run() {
    AbstractArchiveType type = Archives.findType(archiveName);

    boolean success;
    File directory;
    
    // When no type matches, nothing is reported, and neither the UI result nor setBusy(false)
    // runs.
    if (type != null) {
      callback.setTotalFromFile(archive);
      callback.onStart();

      directory = new File(archive.getParent(), type.stripExtension(archiveName));
      callback.onMessage(owner.formatString("archive_extract_extracting", -1, directory.getName()));
      
      // An existing folder is never extracted into; only setError is called.
      if (directory.exists()) {
        callback.setError(new MessageException(owner.getString("archive_target_already_exists")));
        success = false;
      }
      else {
        success = type.extract(null, archive, directory, callback);
        callback.onFinished(success);
      }
      
      owner.runOnUi(new ArchiveExtractDone(this, success));

      owner.platform.setBusy(false);
    }
  }
}
