/*
 * Inserts one entry into a gzip-compressed, newest-first line file by streaming the old content
 * into a temp file and then swapping the temp file in. The run holds DiskList.lock, so it cannot
 * interleave with the other disk-list tasks, and it creates the file first if it is missing. Each
 * parsed line passes through a window of at most two buffered entries, where the new entry can be
 * spliced in. The temp file is deleted and the callback runs whether or not the rewrite succeeds.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;

class AddEntryTask implements Runnable {
    final File file;
    final Entry entry;
    final Runnable callback;
    
    AddEntryTask(File file, Entry entry, Runnable callback) {
        this.file = file;
        this.entry = entry;
        this.callback = callback;
    }
    
    @Override
    public void run() {    
        synchronized(DiskList.lock) {
        
            DiskList.createEmptyFile(file);
            BufferedReader reader = null;
            BufferedWriter writer = null;
            
            try {
                boolean added = false;
            
                reader = DiskList.openGzipReader(file);
                writer = DiskList.openGzipWriter(DiskList.tempFileFor(file));
                
                // Holds entries that have been read but not yet written. It is trimmed back to two
                // after each line, so the new entry can still go before or between them.
                ArrayList pendingCache = new ArrayList(3);
                
                String line;
                while ((line = reader.readLine()) != null) {
                
                    if (line.length() != 0) {
                        try {
                            // Blank lines and lines that fail to parse (no tab, or a non-numeric
                            // timestamp) are dropped silently, so the rewritten file no longer
                            // contains them.
                            pendingCache.add(new Entry(line));
                        } catch (Exception ex) {}
                    }
                    
                    if (pendingCache.size() != 0) {
                    
                        // When an older entry is found, insert entry
                        if (
                            !added && entry.timestamp > ((Entry)pendingCache.get(0)).timestamp
                        ) {
                            // The front entry was read earliest of those still buffered, so
                            // putting the new entry ahead of it keeps the descending order of the
                            // output.
                            pendingCache.add(0, entry);
                            added = true;
                        }
                        
                        // Or when the entry fits between the last two pending entries, insert it there
                        if (
                            !added && pendingCache.size() > 1 &&
                            ((Entry)pendingCache.get(pendingCache.size() - 2)).timestamp >= entry.timestamp &&
                                       entry.timestamp > ((Entry)pendingCache.get(pendingCache.size() - 1)).timestamp
                        ) {
                            // For example, with the window [90, 50] and a new timestamp 70, the
                            // check 90 >= 70 > 50 holds, so the entry goes to index 1, giving [90,
                            // 70, 50]. With equal timestamps, the new entry lands after the
                            // existing ones.
                            pendingCache.add(pendingCache.size() - 1, entry);
                            added = true;
                        }
                    }
                    
                    // Keep 2 entries in pending cache
                    while (pendingCache.size() > 2) {
                        // Once the window exceeds two, the entry read earliest is final and is
                        // written out.
                        Entry e = (Entry)pendingCache.get(0);
                        pendingCache.remove(0);
                        writer.write(e.toLine());
                        writer.write("\n");
                    }
                }
                
                // Add entry if not yet processed
                if (!added) {
                    // Reached for an empty file or when the new entry is older than every entry,
                    // so it ends up last.
                    pendingCache.add(entry);
                }
                
                for (Entry e : (ArrayList<Entry>)pendingCache) {
                    writer.write(e.toLine());
                    writer.write("\n");
                }
                
                // Both streams are closed before replaceWithTemp so the gzip trailer is written
                // and the temp file is complete when it replaces the original.
                reader.close();
                writer.close();
                DiskList.replaceWithTemp(file);
            
            } catch (Exception ex) {
                // If the failure comes before replaceWithTemp, the original file is left as it
                // was, and the finally block removes the partial temp file.
                CommonUtils.logException(ex);
            } finally {
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(writer);
                DiskList.deleteTemp(file);
            }
            
            // Runs while still holding the lock, including after a failure.
            if (callback != null) {
                callback.run();
            }
        }
    }
}
