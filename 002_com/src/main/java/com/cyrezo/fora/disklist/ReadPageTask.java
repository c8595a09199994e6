/*
 * Reads one page of a list file under the shared DiskList lock. It skips the first offset
 * parseable entries, then collects entries until limit is reached or the file ends. While
 * collecting, it records the list index of each entry whose day differs from the previous
 * collected one. The page, sorted newest first, goes to the listener with those indexes. Read
 * errors are logged, and the entries gathered so far are still delivered.
 */
package com.cyrezo.fora.disklist;

import static com.cyrezo.fora.util.CommonUtils.logException;
import static com.cyrezo.fora.util.CommonUtils.truncateToDay;
import static com.cyrezo.fora.disklist.DiskList.ensureExists;
import static com.cyrezo.fora.disklist.DiskList.entryComparator;
import static com.cyrezo.fora.disklist.DiskList.lock;
import static com.cyrezo.fora.disklist.DiskList.openReader;

import com.cyrezo.fora.cache.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class ReadPageTask implements Runnable {

    final File file;
    final int offset;
    final int limit;
    final SearchResultListener listener;

    ReadPageTask(File file, int offset, int limit, SearchResultListener listener) {
        this.file = file;
        this.offset = offset;
        this.limit = limit;
        this.listener = listener;
    }

    @Override public void run() {
        synchronized (lock) {
            ArrayList<IndexedLine> list = new ArrayList<IndexedLine>();
            ArrayList<Integer> tips = new ArrayList<Integer>();
            int count = 0;
            // Long.MAX_VALUE stands for "no previous entry", so the first collected entry is
            // compared against the day of that value.
            long ts0 = Long.MAX_VALUE;
            ensureExists(file);
            // Preallocates about one slot per 24 bytes of compressed file; this only sizes the
            // list and does not limit it.
            list.ensureCapacity((int) (file.length() / 24L));
            BufferedReader reader = null;
            try {
                reader = openReader(file);
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() != 0) {
                        IndexedLine e = null;
                        try {
                            e = new IndexedLine(line);
                        } catch (Exception e1) {
                        }
                        if (e != null) {
                            // count advances only for lines that parse, so offset counts entries,
                            // not lines. Since count++ compares the old value, offset 2 starts at
                            // the third entry.
                            if (count++ >= offset) {
                                // Position merken, an der ein neuer Tag beginnt
                                if (truncateToDay(ts0) - truncateToDay(e.timestamp) != 0) {
                                    tips.add(list.size());
                                }
                                list.add(e);
                                ts0 = e.timestamp;
                            }
                        }
                    }
                    // The check runs after each line, including skipped ones. So with offset 0 a
                    // limit of 0 still returns the first entry if the first line parses.
                    if (list.size() >= this.limit)
                        break;
                }
            } catch (Exception e) {
                logException(e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            // Tips were taken in read order before this sort. They line up with the sorted page
            // when the file is already newest first, because ties are reordered only within one
            // timestamp.
            Collections.sort(list, entryComparator);
            if (listener != null) {
                int[] pointer = new int[tips.size()];
                for (int i = 0; i < pointer.length; i++) {
                    pointer[i] = tips.get(i);
                }
                listener.onResults(list.toArray(new IndexedLine[list.size()]), pointer);
            }
        }
    }
}
