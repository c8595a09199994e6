/*
 * Reads every entry of the zip file given as the task's first argument into an array and closes
 * the reader in all cases; any failure is logged and yields null.
 */
package com.cyrezo.fora.archive2;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.task.VoidTask;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.compress.archivers.zip.ZipFileReader;

class ReadEntriesTask extends VoidTask {
  @Override
  public Object execute() {
    ZipFileReader reader = null;

    ArrayList<ArchiveEntry2> entries = null;

    try {
      reader = new ZipFileReader((File) getArgs(0));
      entries = reader.getAllEntries();
    } catch (Exception err) {
      CommonUtils.logException(err);
    } finally {
      IoUtils.closeQuietly(reader);
    }

    return (entries != null) ? entries.toArray(new ArchiveEntry2[0]) : null;
  }
}
