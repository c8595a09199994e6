/*
 * Scans the whole list file under DiskList.lock, keeping the entries closest to the query by fuzzy
 * distance, at most limit of them, and reports read progress through the ProgressMonitor. The
 * working list is re-sorted with SearchComparator after every insertion, so its last element is
 * the worst match kept, which a new entry must beat once the list is full. Results go to the
 * callback without day breaks. A read error is logged, and the matches gathered so far are still
 * delivered.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.Codecs;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

class SearchTask implements Runnable {
    final int limit;
    final File file;
    final String query;
    final ProgressMonitor context;
    final ResultCallback callback;
    
    SearchTask(int limit, File file, String query, ProgressMonitor context, ResultCallback callback) {
        this.limit = limit;
        this.file = file;
        this.query = query;
        this.context = context;
        this.callback = callback;    
    }
    
    @Override
    public void run() {    
        synchronized(DiskList.lock) {
        
            // limit is also the initial capacity, so a negative limit makes this constructor throw
            // before any reading.
            ArrayList list = new ArrayList(limit);            
            DiskList.createEmptyFile(file);

            BufferedReader reader = null;
            
            SearchComparator comparator = new SearchComparator(query);
            
            try {                
                // Progress is tracked on the compressed file stream, before the gzip layer.
                TrackingInputStream trackingStream = new TrackingInputStream(file);
                trackingStream.setProgressListener(context);
                // A null monitor throws inside the try, so the search logs the error and delivers
                // an empty result.
                context.setTotalFromFile(file);
                
                reader = CountingReader.openBufferedReader(
                    new GZIPInputStream(trackingStream), Codecs.CHARSET_NAME
                );
                
                String line;
                while ((line = reader.readLine()) != null) {
                
                    if (line.length() != 0) {
                    
                        Entry entry = null;
                        try {
                            entry = new Entry(line);
                        } catch (Exception ex) {}
                        
                        if (entry != null) {
                            int distance = TextUtils.fuzzyDistance(query, entry.text);
                            String lastText = list.size() != 0 ? ((Entry)list.get(list.size() - 1)).text : null;
                            // The distance of the last kept entry is recomputed for every line.
                            // With an empty list it is Integer.MAX_VALUE, so any entry qualifies.
                            int lastDistance = lastText != null ? TextUtils.fuzzyDistance(query, lastText) : Integer.MAX_VALUE;
                            
                            // Add entry if there is room or it is closer than the last
                            if (list.size() < limit || distance < lastDistance) {
                                // contains relies on Entry.equals, which compares only text, so an
                                // entry whose text is already kept is skipped even if its
                                // timestamp differs.
                                if (!list.contains(entry)) {
                                    // The insertion position does not matter because the list is
                                    // sorted right after.
                                    list.add(0, entry);
                                }
                                Collections.sort(list, comparator);
                                
                                // For example, with limit 2 holding distances [1, 5], a new entry
                                // at distance 3 gives [1, 3, 5], and the entry at 5 is dropped. A
                                // tie with the worst entry never enters because the test is
                                // strict.
                                if (list.size() > limit) {
                                    list.remove(list.size() - 1);
                                }
                            }
                        }
                    }
                }
                
            } catch (Exception ex) {
                CommonUtils.logException(ex);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            
            if (callback != null) {    
                callback.onResult(
                    (Entry[])list.toArray(new Entry[0]),
                    new int[0]
                );
            }
        }
    }
}
