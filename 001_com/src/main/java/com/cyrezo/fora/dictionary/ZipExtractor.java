/*
 * Performs the second pass over an .aaf archive. It sets the progress total to the size that
 * ZipScanner summed, reopens the source as a ZipInputStream and hands every entry to
 * ZipEntryExtractor. Errors are logged and swallowed, so DictionaryImporter learns of a failed
 * extraction only by checking the resulting folder. The stream is closed quietly on both success
 * and failure.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncLongCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.Closeable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipExtractor extends NullResultTask {
  final DictionaryImporter owner;
  final SyncLongCounter sizeCounter;
  final String topDir;

  ZipExtractor(DictionaryImporter owner, SyncLongCounter sizeCounter, String topDir) {
    this.owner = owner;
    this.sizeCounter = sizeCounter;
    this.topDir = topDir;
  }

  @Override
  public void exec() {
    ZipInputStream zipReader = null;
    try {
      final DictionaryImporter localOwner = owner;
      final long size = sizeCounter.get();

      localOwner.progress.setTotal(size);

      zipReader = new ZipInputStream(new TrackingInputStream(localOwner.sourceFile));

      ZipEntry zipEntry;

      while ((zipEntry = zipReader.getNextEntry()) != null) {
        new ZipEntryExtractor(this).invoke(zipReader, zipEntry);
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
