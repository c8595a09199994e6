/*
 * Imports a ZIM file into a dictionary index. load checks the header, then runs one ArticleTask
 * per directory entry in order, and those tasks reach back into this object's package fields for
 * the open file, dictionary writer, resource zip and cluster cache. After all entries, it closes
 * the zip and cache, finishes the index and records name, volume count, article count and content
 * format in the info list. Failures are caught and returned rather than thrown, and cleanup runs
 * either way. The static helpers decode little-endian integers.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.ZimGroupFormat;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class ZimReader implements DictionaryImporter {

    File directory;
    ProgressMonitor context;
    IndexWriter dictionary;
    SeekableInput zimFile = null;
    int resourceCount = 0;
    DigestOutputStream resourceStream = null;
    ZipArchiveOutputStream resourceZip = null;
    /**
     * Set from OperatingSystem.isDesktop(); when true, XZ clusters are decompressed into memory
     * instead of into cache files.
     */
    boolean verbose;
    /**
     * Decompressed bytes of the cluster named by cachedClusterId; a null id means no cluster can
     * be reused.
     */
    SeekableInput cacheFile = null;
    String cachedClusterId = null;
    /**
     * Maps each cache file to the time it was last opened; ArticleTask prunes it near 32 entries
     * and load deletes every file at the end.
     */
    HashMap cacheTimestamps = new HashMap(64);
    /**
     * Finds an anchor whose attributes hold oldid= followed by digits; group 1 is its text,
     * matched lazily and possibly across lines.
     */
    final public static Pattern OLD_ID_LINK_PATTERN =
        Pattern.compile("<a[^>]*oldid=[0-9]+[^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    /**
     * Raw HTML of the first article stored, used to pick a title for the Name property.
     */
    String firstArticleText = null;
    
    public ZimReader(File directory, ProgressMonitor context) {
        this.directory = directory;
        this.context = context;
        this.verbose = OperatingSystem.isDesktop();
    }

    public Throwable load(File file, PropertyList info) {
        try {
            dictionary = new IndexWriter(directory, "dict.index", "dict.data", false, false, 1048576000L, 1);
            dictionary.openStreams();
            zimFile = new FileRandomAccess(file);
            int magic = readInt(zimFile);
            // The header must start with this fixed magic number and version 5; other values abort
            // the import.
            if (magic != 72173914) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
            int version = readInt(zimFile);
            if (version != 5) throw new IllegalArgumentException("Unsupported ZIM file version");
            IoUtils.drain(zimFile, 16L);
            int articleCount = readInt(zimFile);
            int clusterCount = readInt(zimFile);
            // ArticleTask reads urlPtrPos as the base of 8-byte entry pointers and clusterPtrPos
            // as the base of 8-byte cluster positions.
            long urlPtrPos = readLong(zimFile);
            long titlePtrPos = readLong(zimFile);
            long clusterPtrPos = readLong(zimFile);
            long mimeListPos = readLong(zimFile);
            IoUtils.drain(zimFile, 16L);
            // One buffer and one list are reused by every task, which works only because the tasks
            // run one at a time in this loop.
            GrowableBuffer buffer = new GrowableBuffer();
            ArrayList list = new ArrayList(1024);
            for (int k = 0; k < articleCount; k++) {
                new ArticleTask(this, urlPtrPos, k, buffer, clusterPtrPos, list, file, articleCount).execute();
            }
            // The last resource zip is still open, because ArticleTask closes a zip only once it
            // passes the size limit.
            IoUtils.closeQuietly((Closeable) resourceZip);
            closeCache();
            clearCache();
            dictionary.finish(context);
            if (firstArticleText != null) {
                Matcher matcher = OLD_ID_LINK_PATTERN.matcher(firstArticleText);
                // For a link text Bar and an existing Name Foo, Name becomes "Bar (Foo)".
                if (matcher.find()) info.putString("Name", matcher.group(1) + " (" + info.getString("Name", null) + ")");
            }
            info.putString("VolumeCount", String.valueOf(dictionary.getVolumeIndex()));
            info.putString("ArticleCount", String.valueOf(articleCount));
            info.putString("ContentFormat", new ZimGroupFormat().getName());
            return null;
        }
        catch(Throwable ex) {
            if (dictionary != null) dictionary.close();
            CommonUtils.logException(ex);
            return ex;
        }
        finally {
            // Releases the cache, temporary files, zip and ZIM file on every path, including when
            // a task threw midway.
            closeCache();
            clearCache();
            IoUtils.closeQuietly((Closeable) resourceZip);
            IoUtils.closeQuietly(zimFile);
        }
    }

    /**
     * Only closes the open cache input and forgets its id so no task reuses it; cache files stay
     * on disk and in cacheTimestamps.
     */
    final void closeCache() {
        IoUtils.closeQuietly(cacheFile);
        cachedClusterId = null;
    }
    
    /**
     * Deletes every cache file recorded in cacheTimestamps and empties the map.
     */
    private void clearCache() {
        Iterator iter = cacheTimestamps.keySet().iterator();
        while(iter.hasNext()) {
            File file = (File) iter.next();
            FileUtils.deleteRecursively(file);
        }
        cacheTimestamps.clear();
    }
    
    public static int readShort(SeekableInput stream) {
        byte[] buf = new byte[2];
        stream.read(buf, 0, buf.length);
        return shortAt(buf, 0);
    }
    
    /**
     * Little-endian: bytes 0x34, 0x12 give 0x1234; the result always lies in 0..65535.
     */
    public static int shortAt(byte[] bytes, int offset) {
        return (bytes[offset + 0] & 0xff) + ((bytes[offset + 1] & 0xff) << 8);
    }
    
    /**
     * Decodes cluster streams, which are plain InputStreams rather than SeekableInput.
     */
    public static int readIntFromStream(InputStream stream) throws IOException {
        byte[] buf = new byte[4];
        IoUtils.readFully(stream, buf, 0, 4);
        return intAt(buf, 0);
    }

    public static int readInt(SeekableInput stream) {
        byte[] buf = new byte[4];
        stream.read(buf, 0, buf.length);
        return intAt(buf, 0);
    }

    /**
     * Little-endian; a top byte of 0x80 or more gives a negative int, so 01 00 00 80 gives
     * -2147483647.
     */
    public static int intAt(byte[] bytes, int offset) {
        return (bytes[offset + 0] & 0xff) + ((bytes[offset + 1] & 0xff) << 8) +
               ((bytes[offset + 2] & 0xff) << 16) + ((bytes[offset + 3] & 0xff) << 24);
    }
    
    public static long readLong(SeekableInput stream) {
        byte[] buf = new byte[8];
        stream.read(buf, 0, buf.length);
        return longAt(buf, 0);
    }

    /**
     * Each byte is widened to long before shifting, because an int shifted by 32 or more uses only
     * the low five bits of the distance and wraps.
     */
    public static long longAt(byte[] bytes, int offset) {
        return (bytes[offset + 0] & 0xff) + ((long) (bytes[offset + 1] & 0xff) << 8) +
               ((long) (bytes[offset + 2] & 0xff) << 16) + ((long) (bytes[offset + 3] & 0xff) << 24) +
               ((long) (bytes[offset + 4] & 0xff) << 32) + ((long) (bytes[offset + 5] & 0xff) << 40) +
               ((long) (bytes[offset + 6] & 0xff) << 48) + ((long) (bytes[offset + 7] & 0xff) << 56);
    }
    
}
