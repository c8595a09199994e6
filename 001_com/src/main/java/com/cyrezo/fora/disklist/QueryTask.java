/*
 * Reads one page of entries from a list file under DiskList.lock. It skips the first offset
 * parseable entries, collects up to limit more, and records each list index where a new calendar
 * day starts. It then sorts the page newest first and passes entries and day-break indexes to the
 * callback. A read error is logged, and whatever was collected before it is still delivered.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class QueryTask implements Runnable {
    final File file;
    final int offset;
    final int limit;
    final ResultCallback callback;
    
    QueryTask(File file, int offset, int limit, ResultCallback callback) {
        this.file = file;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }
    
    @Override
    public void run() {    
        synchronized(DiskList.lock) {
        
            ArrayList list = new ArrayList();
            ArrayList dayBreaks = new ArrayList();
            long lastTimestamp = Long.MAX_VALUE;
            
            DiskList.createEmptyFile(file);
            // Only a capacity hint that guesses one entry per 24 bytes of the compressed file.
            list.ensureCapacity((int)(file.length() / 24));
            BufferedReader reader = null;
            
            try {
                int index = 0;
                reader = DiskList.openGzipReader(file);
                
                String line;
                while ((line = reader.readLine()) != null) {
                
                    if (line.length() != 0) {
                    
                        Entry entry = null;
                        try {
                            entry = new Entry(line);
                        } catch (Exception ex) {}
                        
                        // index advances only for entries that parsed, because the right side is
                        // skipped when entry is null. So offset counts parseable entries: offset 2
                        // with limit 3 returns the third to fifth.
                        if (entry != null && index++ >= offset) {
                            long lastDay = CommonUtils.truncateToDay(lastTimestamp);
                            long day = CommonUtils.truncateToDay(entry.timestamp);
                            
                            // Records the list position where a new day begins; for example,
                            // timestamps Mon 10:00, Mon 08:00, Sun 23:00 give a break at index 2
                            // for the Sunday entry.
                            if (lastDay - day != 0) {
                                dayBreaks.add(list.size());
                            }
                            
                            list.add(entry);
                            lastTimestamp = entry.timestamp;
                        }
                    }
                    
                    // countEntries passes Integer.MAX_VALUE here, so the whole file is read.
                    if (list.size() >= limit) break;
                }
            
            } catch (Exception ex) {
                CommonUtils.logException(ex);
            } finally {
                IoUtils.closeQuietly(reader);
            }

            // The day breaks were computed in file order, so they match the sorted array only
            // while the file is already newest first, as AddEntryTask keeps it.
            Collections.sort(list, DiskList.entryComparator);
        
            if (callback != null) {
                int[] dayBreakArray = new int[dayBreaks.size()];
                for (int i = 0; i < dayBreakArray.length; i++) {
                    // Unboxes the collected indexes into the plain int array the callback takes.
                    dayBreakArray[i] = (Integer)dayBreaks.get(i);
                }
            
                callback.onResult(
                    (Entry[])list.toArray(new Entry[0]),
                    dayBreakArray
                );
            }
        }
    }
}
