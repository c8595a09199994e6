/*
 * Handles one entry in ZipScanner's first pass. The entry name is checked against targetDir with
 * FileUtils.checkWithinDirectory, its first path segment joins topDirs, and its size is added to
 * the progress total before the entry is closed.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipEntryCollector extends NullResultTask {
  final ZipScanner owner;

  ZipEntryCollector(ZipScanner owner) {
    this.owner = owner;
  }

  @Override
  public void exec() throws IOException {
    final ZipInputStream zipReader = (ZipInputStream) getArgs(0);
    final ZipEntry zipEntry = (ZipEntry) getArgs(1);
    final String name = zipEntry.getName();

    FileUtils.checkWithinDirectory(owner.owner.targetDir, name);
    owner.topDirs.add(name.split("/")[0]);
    owner.sizeCounter.addAndGet(zipEntry.getSize());
    zipReader.closeEntry();
  }
}
