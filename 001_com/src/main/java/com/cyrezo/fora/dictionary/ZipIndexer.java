/*
 * Builds the index of one resource archive in the background by opening it with
 * IndexedZipArchive.open(true, true). It then removes the archive from LookupServer.sQueue under
 * sLock, even after a failure, so a later lookup can queue it again.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive2.IndexedZipArchive;
import com.cyrezo.fora.cache.IoUtils;

import java.io.File;

class ZipIndexer implements Runnable {
  final ResourceLookup owner;
  final File file;

  ZipIndexer(ResourceLookup owner, File zipFile) {
    this.owner = owner;
    this.file = zipFile;
  }

  @Override
  public void run() {
    IndexedZipArchive zipReader = null;

    try {
      zipReader = new IndexedZipArchive(file);
      zipReader.open(true, true);
    }
    catch (Exception e) {
      CommonUtils.logError(e);
    }
    finally {
      IoUtils.closeQuietly(zipReader);
    }
    synchronized (LookupServer.sLock) {
      LookupServer.sQueue.remove(this.file);
    }
  }
}
