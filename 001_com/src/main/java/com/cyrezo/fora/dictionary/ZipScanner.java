/*
 * Performs the first pass over an .aaf archive: it reads the source as a ZipInputStream and passes
 * every entry to ZipEntryCollector, which fills the topDirs set and the sizeCounter shared with
 * DictionaryImporter. Nothing is written to disk. Errors are logged and swallowed, so an archive
 * that fails before its first entry leaves topDirs empty and ends in the no-dictionaries error.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncLongCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.Closeable;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipScanner extends NullResultTask {
  final DictionaryImporter owner;
  final HashSet<String> topDirs;
  final SyncLongCounter sizeCounter;

  ZipScanner(DictionaryImporter owner, HashSet<String> topDirs, SyncLongCounter sizeCounter) {
    this.owner = owner;
    this.topDirs = topDirs;
    this.sizeCounter = sizeCounter;
  }

  @Override
  public void exec() {
    ZipInputStream zipReader = null;
    try {
      final DictionaryImporter localOwner = owner;

      zipReader = new ZipInputStream(new TrackingInputStream(localOwner.sourceFile));

      ZipEntry zipEntry;

      while ((zipEntry = zipReader.getNextEntry()) != null) {
        new ZipEntryCollector(this).invoke(zipReader, zipEntry);
      }
    }
    catch (Exception e) {
      CommonUtils.logError(e);
    }
    finally {
      IoUtils.closeQuietly((Closeable) zipReader);
    }
  }
}
