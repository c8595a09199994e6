/*
 * Imports a text file into the history list, adding one entry per line through DiskList.addEntry
 * on the history file. Only the last line's entry carries an ImportFinishTask callback, so
 * completion is reported once.
 */
package com.cyrezo.fora;

import java.io.File;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.disklist.DiskList;
import com.cyrezo.fora.disklist.Entry;

class ImportLinesTask implements Runnable {
    
    final long stamp;
    final File file;
    final ImportFileHandler owner;

    ImportLinesTask(ImportFileHandler owner, File file, long stamp) {
        this.owner = owner;
        this.file = file;
        this.stamp = stamp;
    }

    public void run() {
        String str = FileUtils.readText(file);
        // Splits on LF or CRLF. An empty file still yields one empty line, so one entry is added
        // and completion is still reported.
        String[] lines = str.split("\r?\n");
        // Stamps count down from now plus n-1, so each line gets a distinct stamp and the first
        // line the newest: three lines at time T get T+2, T+1 and T. This local stamp shadows the
        // field.
        long stamp = System.currentTimeMillis() + lines.length - 1;
        for (int i = 0; i < lines.length; i++) {
            Entry record = new Entry(stamp - i, lines[i]);
            ImportFinishTask callback = null;
            // only the last line reports completion
            if (i == lines.length - 1) {
                ImportFinishTask warning = new ImportFinishTask(this, lines);
                callback = warning;
            }
            DiskList.addEntry(owner.parent.owner.getHistoryFile(), record, callback);
        }
    }
}
