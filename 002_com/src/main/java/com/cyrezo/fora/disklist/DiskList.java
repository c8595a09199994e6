/*
 * Public entry point for list files. Each operation wraps its arguments in a task and hands it to
 * the one worker, and the task then locks before touching a file. List files are GZIP-compressed
 * text in CHARSET with one entry per line. Writers produce a temp file that replaceWithTemp moves
 * over the original. Results reach callers only through callbacks and listeners, once the worker
 * has run the task.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.BomFilterWriter;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.util.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DiskList extends StringUtils {

    public static final DelayedExecutor worker = new DelayedExecutor("NGDiskList/Worker");
    /**
     * AddEntryTask, ReadPageTask, SearchTask, ExportTask and DeleteFileTask all synchronize on
     * this object. This also keeps two of them from using the temp path of tempFile at once.
     */
    public static final Object lock = new Object();
    /**
     * Orders entries newest first, then by text; ReadPageTask sorts each page with it.
     */
    static Comparator entryComparator = new EntryComparator();

    /**
     * Fügt einen Eintrag, nach Zeitstempel absteigend einsortiert, in die DiskList-Datei ein.
     *
     * @param file DiskList-Datei
     */
    public static void append(File file, IndexedLine item, Runnable callback) {
        worker.execute(new AddEntryTask(file, item, callback));
    }

    public static void removeByTimestamp(File file, long timestamp,
            Runnable callback) {
        DiskList
                .removeWhere(file, new TimestampNotEqualFilter(timestamp), callback);
    }

    public static void removeOlderThan(File file, long timestamp,
            Runnable callback) {
        final long now = System.currentTimeMillis();
        // now is taken when the call is made, not when the worker runs the task, so ages are
        // measured from the moment of the request.
        removeWhere(file, new MaxAgeFilter(timestamp, now), callback);
    }

    public static void readPage(File file, int start, int limit,
            SearchResultListener listener) {
        worker.execute(new ReadPageTask(file, start, limit, listener));
    }

    public static void search(File file, String query, int limit,
            SearchResultListener listener, ProgressMonitor monitor) {
        worker.execute(new SearchTask(limit, file, query, monitor, listener));
    }

    public static void countEntries(File file, CountListener countListener) {
        // Reads every entry with no page limit and reports only how many there were.
        readPage(file, 0, Integer.MAX_VALUE, new CountCallback(countListener));
    }

    /**
     * Entfernt DiskList-Datei von der Festplatte.
     *
     * @param file DiskList-Datei.
     */
    public static void deleteFile(File file, Runnable callback) {
        worker.execute(new DeleteFileTask(file, callback));
    }

    public static void export(File file, File targetFile,
            ExportListener listener) {
        worker.execute(new ExportTask(file, targetFile, listener));
    }

    private static void removeWhere(File file, EntryFilter filter,
            Runnable callback) {
        worker.execute(new RemoveEntriesTask(file, filter, callback));
    }

    static BufferedReader openReader(File file) throws IOException {
        // The chain mirrors openWriter: file bytes, then GZIP, then text in CHARSET. A file that
        // is not GZIP data makes the GZIPInputStream constructor throw an IOException.
        return BomSkippingReader.openBufferedReader(new GZIPInputStream(
                new LimitedInputStream(file)), CHARSET);
    }

    static BufferedWriter openWriter(File file) throws IOException {
        // The caller must close the returned writer so the GZIP stream is finished; closing it
        // closes the whole chain.
        return new BufferedWriter(new BomFilterWriter(new OutputStreamWriter(
                new GZIPOutputStream(new DigestOutputStream(file)), CHARSET)));
    }

    public static void ensureExists(File disklistFile) {
        // A missing list is created as a GZIP stream with no content so readers can open it; a
        // failure here is only logged.
        if (!disklistFile.isFile()) {
            try {
                IoUtils.copy(new ByteArrayInputStream(new byte[0]),
                        new GZIPOutputStream(new DigestOutputStream(disklistFile)));
            } catch (Exception e) {
                CommonUtils.logException(e);
            }
        }
    }

    /**
     * The original is deleted before the rename, so between the two steps no list file exists. A
     * failed rename falls back to copying the temp file; a failed copy throws.
     */
    static void replaceWithTemp(File file) throws IOException {
        FileUtils.deleteRecursively(file);
        if (!DiskList.tempFile(file).renameTo(file)) {
            // If the rename fails, the bytes are copied into the original path. The temp file
            // stays behind for deleteTemp to remove.
            FileInputStream in = new FileInputStream(DiskList.tempFile(file));
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    IoUtils.copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    static void deleteTemp(File file) {
        if (DiskList.tempFile(file).isFile()) {
            FileUtils.deleteRecursively(DiskList.tempFile(file));
        }
    }

    static File tempFile(File file) {
        // The temp file lives in the shared DiskList directory and takes only the list file's
        // name. List files with the same name in different folders therefore map to one temp path.
        final File tmpDir = new File(CommonUtils.getFile("DiskList"),
                file.getName() + ".tmp");
        return tmpDir;
    }
}
