/*
 * Extracts one archive entry through an ArchiveExtractor into a folder beside the archive, off the
 * UI thread. Progress is reported only as 0 and then 100 out of 100. The path chosen is kept in
 * the non-final target field so FolderExtractDone can show it. The run ends by posting that result
 * and clearing the busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class FolderExtractTask implements Runnable {
  
  final MainController owner;
  final ProgressMonitor callback;
  final String entryName;
  final File archive;
  File target;
  final ArchiveExtractor extractor;

  FolderExtractTask(MainController owner, ProgressMonitor callback, String entryName, File archive,
      ArchiveExtractor extractor) {
    this.owner = owner;
    this.callback = callback;
    this.entryName = entryName;
    this.archive = archive;
    this.extractor = extractor;
  }
  
  @Override
  public void run() {
    boolean success;
    
    callback.onStart();
    callback.onProgress(0L, 100L);
    callback.onMessage(owner.formatString("archive_extract_extracting", -1, entryName));
    
    target = new File(archive.getParent(), FileUtils.stripArchiveExtensions(entryName));
    // When the stripped name resolves to the archive's own path, "_extracted" is appended to the
    // unstripped entryName instead.
    if (archive.equals(target)) {
      target = new File(archive.getParent(), entryName + "_extracted");
    }
    
    if (target.exists()) {
      success = false;
      callback.setError(new MessageException(
          owner.getString("archive_target_already_exists") + "\n(" + target.getAbsolutePath() + ")"));
    }
    else {
      FileUtils.createDirectories(target);

      success = extractor.extractEntry(FileUtils.getLongPath(archive), FileUtils.getLongPath(target));
      
      callback.onProgress(100L, 100L);
      
      if (success) {
        callback.onFinished(true);
      }
      else {
        // On failure the created folder is removed, and the error names the entry as not
        // supported.
        FileUtils.deleteRecursively(target);
        callback.setError(new MessageException(
            owner.getString("not_supported") + ": " + entryName));
      }
    }
      
    owner.runOnUi(new FolderExtractDone(this, success));

    owner.platform.setBusy(false);
  }
}
