/*
 * Inserts one entry into a GZIP-compressed list file whose lines are ordered newest first by
 * timestamp. It streams the file through a window of a few entries into a temp file and then swaps
 * the temp file in. The work runs under the shared DiskList lock, and the callback runs
 * afterwards, still under the lock.
 */
package com.cyrezo.fora.disklist;

import static com.cyrezo.fora.util.CommonUtils.logException;
import static com.cyrezo.fora.disklist.DiskList.deleteTemp;
import static com.cyrezo.fora.disklist.DiskList.ensureExists;
import static com.cyrezo.fora.disklist.DiskList.lock;
import static com.cyrezo.fora.disklist.DiskList.openReader;
import static com.cyrezo.fora.disklist.DiskList.openWriter;
import static com.cyrezo.fora.disklist.DiskList.replaceWithTemp;
import static com.cyrezo.fora.disklist.DiskList.tempFile;

import com.cyrezo.fora.cache.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;

final class AddEntryTask implements Runnable {

    final File file;
    final IndexedLine entry;
    final Runnable callback;

    AddEntryTask(File file, IndexedLine entry, Runnable callback) {
        this.file = file;
        this.entry = entry;
        this.callback = callback;
    }

    @Override public void run() {
        synchronized (lock) {
            ensureExists(file);
            // The window l holds at most SIZE - 1 = 2 parsed entries between reads, and the third
            // slot lets the new entry fall between the last two. Example: for a file 50, 40, 30
            // and an entry 35, the window becomes 50, 40, 30 and the entry is placed before 30.
            // Then 50 and 40 are flushed, and the output is 50, 40, 35, 30.
            final int SIZE = 3;
            BufferedReader r = null;
            BufferedWriter w = null;
            boolean added = false;
            try {
                r = openReader(file);
                w = openWriter(tempFile(file));
                ArrayList<IndexedLine> l = new ArrayList<IndexedLine>(SIZE);
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.length() != 0) {
                        IndexedLine e2 = null;
                        try {
                            e2 = new IndexedLine(line);
                        } catch (Exception e) {
                        }
                        // Lines that fail to parse are left out of the rewritten file.
                        if (e2 != null)
                            l.add(e2);
                    }
                    if (l.size() != 0) {
                        // Because the comparison is strict, an entry whose timestamp equals a
                        // buffered one goes after it: 40 inserted into 50, 40, 30 gives 50, 40,
                        // 40, 30.
                        if (!added && entry.timestamp > l.get(0).timestamp) {
                            l.add(0, entry);
                            added = true;
                        }
                        if (!added) {
                            if (l.size() > 1) {
                                if (l.get(l.size() - 2).timestamp >= entry.timestamp) {
                                    if (entry.timestamp > l.get(l.size() - 1).timestamp) {
                                        l.add(l.size() - 1, entry);
                                        added = true;
                                    }
                                }
                            }
                        }
                    }
                    while (l.size() > SIZE - 1) {
                        IndexedLine e2 = l.get(0);
                        l.remove(0);
                        w.write(e2.toLine());
                        w.write("\n");
                    }
                }
                // This is reached when the file is empty or every entry is at least as new as the
                // new one, so the entry goes last.
                if (!added) {
                    l.add(entry);
                }
                for (IndexedLine e2 : l) {
                    w.write(e2.toLine());
                    w.write("\n");
                }
                // Closing the writer before the swap finishes the GZIP stream in the temp file.
                r.close();
                w.close();
                replaceWithTemp(file);
            } catch (Exception e) {
                logException(e);
            } finally {
                IoUtils.closeQuietly(r);
                IoUtils.closeQuietly(w);
                deleteTemp(file);
            }
            // The callback runs even when the rewrite failed and the exception was only logged.
            if (callback != null)
                callback.run();
        }
    }
}
