/*
 * Writes one entry of ZipExtractor's second pass under targetDir, after the same
 * checkWithinDirectory test the scan uses. The first path segment is replaced by the free folder
 * name, so Dict/Vol-1/x under topDir Dict_ becomes Dict_/Vol-1/x. Directory entries are created.
 * File entries are copied, and their length advances the progress.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipEntryExtractor extends NullResultTask {
  final ZipExtractor owner;

  ZipEntryExtractor(ZipExtractor owner) {
    this.owner = owner;
  }

  @Override
  public void exec() throws IOException {
    final ZipInputStream zipReader = (ZipInputStream) getArgs(0);
    final ZipEntry zipEntry = (ZipEntry) getArgs(1);
    final String name = zipEntry.getName();

    FileUtils.checkWithinDirectory(owner.owner.targetDir, name);

    final String[] path = name.split("/");

    path[0] = owner.topDir;

    final File file = FileUtils.resolvePath(owner.owner.targetDir, path);

    if (zipEntry.isDirectory()) {
      FileUtils.createDirectories(file);
    }
    else {
      IoUtils.copyToFile(zipReader, file, 2);
      owner.owner.progress.advance(file.length());
    }
    zipReader.closeEntry();
  }
}
