package com.cyrezo.fora.disklist;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.cache.BomFilterWriter;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.Codecs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Static entry points for gzip-compressed text lists of timestamped entries. Every operation is
 * queued on one serial worker and runs holding lock. Calls therefore run one at a time in
 * submission order, and callbacks run on the worker thread.
 */
public class DiskList extends Codecs {
    
    // Worker and access lock for disk list
    public static final SerialWorker worker = new SerialWorker("DiskListWorker");
    /**
     * Each task holds this lock for its whole run, including its callback.
     */
    public static final Object lock = new Object();
    
    // Ordering entries
    static Comparator entryComparator = new EntryComparator();
    
    ///////////////////////
    // Adding an entry  //
    ////////////////////
    
    // Insert an entry keeping the list ordered by timestamp
    public static void addEntry(File f, Entry entry, Runnable done) {
        // Returns at once. The file is rewritten later on the worker thread, and done runs
        // afterwards even if the rewrite failed and was only logged.
        worker.submit(new AddEntryTask(f, entry, done));
    }
    
    ///////////////////////////////
    // Removing multiple entries //
    //////////////////////////////
    
    // Remove entries at a specific time
    public static void removeEntriesAt(File f, long time, Runnable done) {
        // The filter keeps every entry whose timestamp differs from time, so only exact matches
        // are removed.
        filterEntries(f, new TimestampMismatchFilter(time), done);
    }
    
    // Remove entries older than a specific age
    public static void removeEntriesOlderThan(File f, long olderThan, Runnable done) {
        // Now is taken at call time, not when the task runs, so a queued removal measures age from
        // the moment of the request.
        long now = System.currentTimeMillis();
        filterEntries(f, new AgeFilter(olderThan, now), done);
    }
    
    /////////////////////////////////
    // Query a subset of entries  //
    ///////////////////////////////
    
    public static void queryEntries(File f, int offset, int maxCount, ResultCallback cb) {
        worker.submit(new QueryTask(f, offset, maxCount, cb));
    }
    
    //////////////////////////////////////////////////////
    // Search using a fuzzy distance from search query //
    ////////////////////////////////////////////////////
    
    public static void searchEntries(File f, String keywords, int maxCount, ResultCallback cb, ProgressMonitor tracker) {
        worker.submit(new SearchTask(maxCount, f, keywords, tracker, cb));
    }
    
    
    ///////////////////////////////////
    // Count the number of entries  //
    /////////////////////////////////
    
    public static void countEntries(File f, CountListener listener) {
        // Loads every entry just to count them, so blank and unparsable lines are not counted.
        queryEntries(f, 0, Integer.MAX_VALUE, new CountCallback(listener));
    }
    
    ///////////////////////////////////
    // Delete a list file           //
    /////////////////////////////////
    
    public static void deleteFile(File f, Runnable done) {
        worker.submit(new DeleteFileTask(f, done));
    }
    
    // Write the entries' text to targetFile as plain text
    public static void export(File f, File targetFile, ExportListener listener) {
        worker.submit(new ExportTask(f, targetFile, listener));
    }
    
    ///////////////////////////////////////
    // Code for common rewriting phases //
    /////////////////////////////////////
    
    // Rewrite the file keeping only entries accepted by the filter
    private static void filterEntries(File f, EntryFilter filter, Runnable done) {
        worker.submit(new FilterRewriteTask(f, filter, done));
    }
    
    ///////////////////////
    // I/O primitives   //
    /////////////////////
    
    static BufferedReader openGzipReader(File f) throws IOException {
        return CountingReader.openBufferedReader(new GZIPInputStream(new TrackingInputStream(f)), CHARSET_NAME);
    }
    
    /**
     * Callers close this writer before replaceWithTemp so the gzip trailer is written into the
     * temp file.
     */
    static BufferedWriter openGzipWriter(File tempFile) throws IOException {
    
        return new BufferedWriter(
            new BomFilterWriter(new OutputStreamWriter(new GZIPOutputStream(new DigestOutputStream(tempFile)), CHARSET_NAME)));
    }
    
    /**
     * Does nothing if f is already a file. Otherwise gzips zero bytes into f so readers meet a
     * gzip file instead of a missing one. Errors are only logged.
     */
    public static void createEmptyFile(File f) {
        if (!f.isFile()) {
            try {
                IoUtils.copy(
                    new ByteArrayInputStream(new byte[0]), 
                    new GZIPOutputStream(new DigestOutputStream(f))
                );
            } catch (Exception ex) {
                CommonUtils.logException(ex);
            }
        }
    }
    
    /**
     * Deletes f first because File.renameTo can fail when the target exists. If the rename then
     * fails, f is already gone and the temp file is copied to it instead.
     */
    static void replaceWithTemp(File f) throws IOException {
        FileUtils.deleteRecursively(f);
        if (!tempFileFor(f).renameTo(f)) {
            FileUtils.copyFile(tempFileFor(f), f);
        }
    }
    
    static void deleteTemp(File f) {
        if (tempFileFor(f).isFile()) {
            FileUtils.deleteRecursively(tempFileFor(f));
        }
    }
    
    /**
     * Temp files share one cache directory and are named only by f's name. Lists with equal names
     * in different directories therefore share a temp path, and the global lock keeps their
     * rewrites apart.
     */
    static File tempFileFor(File f) {
        return new File(CommonUtils.getFile("DiskList"), f.getName() + ".tmp");
    }
}
