/*
 * Resolves a resource file by name for the dictionary registered under cacheId and hands the File,
 * or null, to the callback. A file already in the dictionary's res_cache folder is served from
 * there. Otherwise every name in names that is missing from the cache is pulled from the folder's
 * indexed zip archives in one pass, so the wanted file's siblings are cached too. An archive
 * without an index is queued once in LookupServer.sQueue and indexed by a ZipIndexer thread, so
 * later lookups can use it. A cleanup time stored for each cache folder in LookupServer.sCache
 * limits how often old cache files are pruned.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.FileCallback;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive2.ArchiveEntry2;
import com.cyrezo.fora.archive2.IndexedZipArchive;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.ExecThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

class ResourceLookup implements Runnable {
  final long cacheId;
  final String[] names;
  /**
   * Position in names of the file this lookup returns; the other names are only cached.
   */
  final int index;
  final FileCallback callback;
  final LookupServer owner;

  ResourceLookup(LookupServer owner, long cacheId, String[] names, int index, FileCallback callback) {
    this.owner = owner;
    this.cacheId = cacheId;
    this.names = names;
    this.index = index;
    this.callback = callback;
  }

  @Override
  public void run() {
    File dictionaryFolder = null;

    synchronized (owner.dictLock) {
      // The folder map is read under dictLock; an unknown id gives null to the callback at once.
      dictionaryFolder = owner.idToName.get(cacheId);
    }
    if (dictionaryFolder != null) {
      final File cacheFolder = new File(dictionaryFolder, "res_cache");

      if (cacheFolder.isDirectory() || cacheFolder.mkdirs()) {
        final File wantedFile = new File(cacheFolder, names[index]);

        if (wantedFile.isFile()) {
          // A hit refreshes the modification time so the file counts as recently used when
          // deleteOldestFiles prunes the folder.
          wantedFile.setLastModified(System.currentTimeMillis());
          callback.accept(wantedFile);
        }
        else {
          long cleanupTime = 0;

          synchronized (LookupServer.cacheLock) {
            final Long temp = LookupServer.sCache.get(cacheFolder);

            if (temp != null) {
              cleanupTime = temp.longValue();
            }
          }
          // Pruning runs at most once per 600000 ms, ten minutes, for each cache folder; the first
          // lookup of a folder prunes because the stored time defaults to 0.
          if (System.currentTimeMillis() - cleanupTime > 600000L) {
            FileUtils.deleteOldestFiles(cacheFolder, 1024);
            synchronized (LookupServer.cacheLock) {
              LookupServer.sCache.put(cacheFolder, System.currentTimeMillis());
            }
          }

          // Each missing name is listed once; names a, b, a with only b cached give the list [a].
          final ArrayList<File> uncachedFiles = new ArrayList<File>(names.length);

          for (String name : names) {
            final File file2 = new File(cacheFolder, name);

            if (!file2.isFile()) {
              if (!uncachedFiles.contains(file2)) {
                uncachedFiles.add(file2);
              }
            }
          }

          // Archives are tried one after another; a file already extracted from an earlier archive
          // is not searched for again, and the loop stops as soon as nothing is missing or no
          // archive is left.
          final File[] zipFiles = dictionaryFolder.listFiles(IndexedZipArchive.ARCHIVE_FILTER);

          if (zipFiles != null && zipFiles.length != 0) {
            final ArrayList<File> unscannedFiles = new ArrayList<File>(zipFiles.length);

            unscannedFiles.addAll(Arrays.asList(zipFiles));
            do {
              final File zipFile = unscannedFiles.get(0);

              unscannedFiles.remove(0);

              IndexedZipArchive archive = null;

              try {
                archive = new IndexedZipArchive(zipFile);
                if (archive.hasIndex()) {
                  if (archive.open(true, false)) {
                    for (File file2 : uncachedFiles) {
                      final ArchiveEntry2[] entries = archive.findEntries(file2.getName(), false);

                      if (entries != null && entries.length != 0) {
                        // When several entries match, the first one is used and the others are
                        // only logged.
                        if (entries.length != 1) {
                          CommonUtils.log(new Object[]{"Multiple files for: " + file2.getName() + " in zip-file: " + zipFile.getAbsolutePath()});
                        }

                        TrackingInputStream streamReader = archive.openStream(entries[0]);
                        if (streamReader != null) {
                          IoUtils.copyToFile(streamReader, file2);
                        }
                      }
                    }

                    // Extracted files are dropped from the list, scanning from the end so that
                    // removals do not shift the indexes still to be visited.
                    for (int i = uncachedFiles.size() - 1; i >= 0; i--) {
                      if (uncachedFiles.get(i).isFile()) {
                        uncachedFiles.remove(i);
                      }
                    }
                  }
                }
                else {
                  // sQueue, guarded by sLock, keeps one indexer per archive; this lookup does not
                  // wait for it and goes on without that archive's files.
                  synchronized (LookupServer.sLock) {
                    if (!LookupServer.sQueue.contains(zipFile)) {
                      LookupServer.sQueue.add(zipFile);
                      ExecThread.startNamed(new ZipIndexer(this, zipFile), "Zip Indexer");
                      owner.logMessage(LookupServer.localizeFormat("creating_resource_index", -1, new Object[]{FileUtils.relativeName(zipFile, true)}));
                    }
                  }
                }
              }
              catch (Exception e) {
                CommonUtils.logError(e);
              }
              finally {
                IoUtils.closeQuietly(archive);
              }

              if (!(unscannedFiles.size() != 0) || !(uncachedFiles.size() != 0)) {
                break;
              }
            }
            while (true);
          }

          // The result is whatever now sits at the wanted path, or null if no archive held it.
          callback.accept(wantedFile.isFile() ? wantedFile : null);
        }
      }
      else {
        callback.accept(null);
      }
    }
    else {
      callback.accept(null);
    }
  }
}
