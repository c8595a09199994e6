/*
 * Rewrites a list file keeping only the entries the filter accepts, streaming lines from the gzip
 * file into a temp file and then swapping that in. It runs under DiskList.lock and creates the
 * file first if it is missing. Blank and unparseable lines are dropped, and accepted entries keep
 * their file order. The temp file is always deleted and the callback always runs, even after a
 * logged failure.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;

class FilterRewriteTask implements Runnable {
    final File file;
    final EntryFilter filter;
    final Runnable callback;
    
    FilterRewriteTask(File file, EntryFilter filter, Runnable callback) {
        this.file = file;
        this.filter = filter;
        this.callback = callback;
    }
    
    @Override
    public void run() {    
        synchronized(DiskList.lock) {
        
            DiskList.createEmptyFile(file);
            BufferedReader reader = null;
            BufferedWriter writer = null;
            
            try {                
                reader = DiskList.openGzipReader(file);                
                writer = DiskList.openGzipWriter(DiskList.tempFileFor(file));
                
                String line;
                while ((line = reader.readLine()) != null) {
                
                    if (line.length() != 0) {
                    
                        Entry entry = null;
                        try {
                            // A parse failure leaves entry null, so the line is skipped instead of
                            // aborting the rewrite.
                            entry = new Entry(line);
                        } catch (Exception ex) {}
                        
                        if (entry != null && filter.accept(entry)) {
                            writer.write(entry.toLine());
                            writer.write("\n");
                        }
                    }
                }
                
                // Closing before replaceWithTemp finishes the gzip stream, so the file that is
                // swapped in is complete. If an exception comes first, the original stays in
                // place.
                reader.close();
                writer.close();
                DiskList.replaceWithTemp(file);
            
            } catch (Exception ex) {
                CommonUtils.logException(ex);
            } finally {
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(writer);
                DiskList.deleteTemp(file);
            }
            
            // Runs while the lock is still held.
            if (callback != null) {
                callback.run();
            }
        }
    }
}
