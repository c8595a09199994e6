/*
 * Opens the archive passed as the task's first argument with U, takes the IndexEntry list that a()
 * returns, and gives it back as an array; ArchiveIndex.readEntries runs this task before sorting
 * and writing the index.
 */
package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.charset.Charsets;
import com.cyrezo.fora.util.core.task.VoidTask;
import com.cyrezo.fora.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.compress.archivers.zip.U;

/**
 * Loads a collection of entries in an archive.
 */
final class EntryListLoader extends VoidTask {
  @Override
  public Object compute() {
    // load entries
    ArrayList<IndexEntry> entries = null;

    U zipFile = null;

    try {
      zipFile = new U((File) getArg(0), Charsets.UTF8, true);
      entries = zipFile.a();
      zipFile.close();
    } catch (Exception e) {
      CommonUtils.logException(e);
    } finally {
      IoUtils.closeQuietly(zipFile);
    }

    // A failure before a() returns leaves entries null, so the result is null rather than an empty
    // array.
    return entries != null ? entries.toArray(new IndexEntry[entries.size()]) : null;
  }
}
