/*
 * Converts a ZIM file into a dictionary index (dict.index and dict.data) plus numbered Resources
 * zip archives in the output directory, then records a name, description and counts in the given
 * property list. importFile checks the header, reads the MIME list, and runs one ArticleExtractor
 * per directory entry in order. The extractors call back storeArticle and storeResource and fill
 * metadata. The package-private fields are the state those extractors share, and they are valid
 * only during one importFile call. Every failure is caught, logged and returned rather than
 * thrown, and the finally block always closes readers and deletes temporary files.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.ArchiveExtractor;
import com.cyrezo.fora.MainController;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.format2.ZimGroupConverter;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.Codecs;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class ZimImporter implements Importer {
    private File outputDir;
    ProgressMonitor listener;
    ArchiveExtractor compressor;

    private IndexWriter dictionary;
    SeekableInput zimReader = null;
    /**
     * Holds the open reader on the currently unpacked cluster file, identified by currentBlobId.
     * releaseReader closes it.
     */
    SeekableInput clusterReader = null;
    String currentBlobId = null;
    File tempDir = null;

    ArrayList tempFiles = new ArrayList();
    /**
     * List position i holds the MIME type for an entry's MIME index i.
     */
    ArrayList mimeTypes = new ArrayList();
    /**
     * Numbers the Resources-N.zip parts. It is incremented each time a new part is opened.
     */
    private int resourceCount = 0;
    private DigestOutputStream resourceFile = null;
    private ZipArchiveOutputStream resourceZip = null;
    /**
     * Captures the link text of the first anchor whose attributes contain oldid= followed by
     * digits.
     */
    public static final Pattern oldIdLinkPattern = Pattern.compile(
            "<a[^>]*oldid=[0-9]+[^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

    final HashMap metadata = new HashMap();
    /**
     * Holds the HTML of the first article stored, which is used to derive the dictionary name.
     */
    private String firstArticleHtml = null;

    public ZimImporter(File outputDir, ProgressMonitor listener) {
        this.outputDir = outputDir;
        this.listener = listener;
    }

    /**
     * Returns null on success or the caught Throwable, so callers must check the result instead of
     * catching.
     */
    public Throwable importFile(File source, PropertyList properties) {
        try {
            if (!OperatingSystem.isDesktop()) {
                throw new MessageException(MainController.getInstance().getString("option_import_zim_not_available"));
            }

            compressor = MainController.getInstance().platform.getExtractor();
            if (compressor == null) {
                throw new MessageException("Importing ZIM files not available in this version");
            }

            // This directory holds unpacked cluster files and is deleted recursively in finally.
            tempDir = CommonUtils.getOrCreateFile("ZIMParser", true);
            dictionary = new IndexWriter(outputDir, "dict.index", "dict.data", false, false, 1000 * 1024L * 1024L, 1);
            dictionary.openStreams();

            SeekableInput reader = zimReader = new FileRandomAccess(source);
            final String pathName = source.getAbsolutePath();

            // Header fields are little-endian. The magic value and the version (5 or 6) are
            // checked before anything else is read.
            int magic = readUInt32(reader);
            if (magic != 0x044D495A) {
                throw new IllegalArgumentException("Invalid or corrupt ZIM file");
            }
            int version = readUInt16(reader);
            if (version != 5 && version != 6) {
                throw new IllegalArgumentException("Unsupported ZIM file version");
            }
            // Skips 2 + 16 header bytes that are not used, then reads the entry count and the
            // three table positions.
            readUInt16(reader);
            IoUtils.drain(reader, 16L);
            int articleCount = readUInt32(reader);
            readUInt32(reader);
            long urlPtrPos = readUInt64(reader);
            readUInt64(reader);
            long clusterPtrPos = readUInt64(reader);
            long mimePtrPos = readUInt64(reader);

            // Read MIME types
            SeekableInput mimeReader = null;
            // A separate reader parses the MIME list so the main reader's position is unaffected.
            try {
                mimeReader = new FileRandomAccess(source);
                mimeReader.seek(mimePtrPos);
                GrowableBuffer stringBuffer = new GrowableBuffer();

                String mime;
                // The list ends at the first empty string, which is not added. An end of file
                // before that is an error.
                do {
                    // Read next string
                    stringBuffer.reset();
                    int ch;
                    while ((ch = mimeReader.read()) > 0) {
                        stringBuffer.write(ch);
                    }
                    if (ch < 0) throw new IllegalArgumentException("Invalid or corrupt ZIM file");

                    mime = Codecs.fromBytes(stringBuffer.toByteArray());
                    if (TextUtils.isNotEmpty(mime)) {
                        mimeTypes.add(mime);
                    }
                } while (TextUtils.isNotEmpty(mime));
            } finally {
                IoUtils.closeQuietly(mimeReader);
            }

            // Read articles
            IoUtils.drain(reader, 16L);
            // One buffer and one list are shared by all extractors. This works only because they
            // run one at a time.
            final GrowableBuffer stringBuffer = new GrowableBuffer();
            final ArrayList offsets = new ArrayList();

            for (int i = 0; i < articleCount; i++) {
                new ArticleExtractor(this, urlPtrPos, i, stringBuffer,
                        clusterPtrPos, source, pathName, offsets, articleCount).invoke();
            }

            // Resources are closed and cluster files removed before finishing the index. finally
            // repeats these steps for the failure path.
            IoUtils.closeQuietly((Closeable) resourceZip);
            releaseReader();
            deleteTempFiles();

            dictionary.finish(listener);

            // Metadata
            if (firstArticleHtml != null) {
                // If the first article has an oldid link, the name becomes "linktext (previous
                // Name)". For example, text "Foo" and a previous name "Bar" give "Foo (Bar)". A
                // non-empty Title metadata value then overrides this.
                Matcher matcher = oldIdLinkPattern.matcher(firstArticleHtml);
                if (matcher.find()) {
                    properties.storeString("Name", matcher.group(1).trim() +
                            " (" + properties.lookupString("Name", null) + ")");
                }
            }

            String name = (String) metadata.get("Title");
            if (TextUtils.isNotEmpty(name)) {
                properties.storeString("Name", name);
            }

            // The description joins Description, LongDescription and "Name (Date)", separated by
            // blank lines, and is stored only if non-empty after trimming.
            StringBuilder description = new StringBuilder();
            name = (String) metadata.get("Description");
            if (TextUtils.isNotEmpty(name)) {
                description.append(name).append("\n\n");
            }
            name = (String) metadata.get("LongDescription");
            if (TextUtils.isNotEmpty(name)) {
                description.append(name).append("\n\n");
            }
            name = (String) metadata.get("Name");
            String date = (String) metadata.get("Date");
            if (TextUtils.isNotEmpty(name) || TextUtils.isNotEmpty(date)) {
                description.append(name).append(" (").append(date).append(")").append("\n\n");
            }
            name = description.toString().trim();
            if (TextUtils.isNotEmpty(name)) {
                properties.storeString("Description", name);
            }

            properties.storeString("VolumeCount", String.valueOf(dictionary.getVolumeIndex()));
            // The count is every directory entry, including the ones the extractors skipped.
            properties.storeString("ArticleCount", String.valueOf(articleCount));
            properties.storeString("ContentFormat", new ZimGroupConverter().getName());

            return null;
        } catch (Throwable ex) {
            // Closes the partly written index before logging and returning the error.
            if (dictionary != null) {
                dictionary.close();
            }
            CommonUtils.logException(ex);
            return ex;
        } finally {
            releaseReader();
            deleteTempFiles();
            FileUtils.deleteRecursively(tempDir);
            IoUtils.closeQuietly((Closeable) resourceZip);
            IoUtils.closeQuietly(zimReader);
        }
    }

    void storeArticle(String name, byte[] bytes) throws IOException {
        if (name != null) {
            // The index key is the lowercased name. The stored text wraps the decoded bytes in a
            // zim_content div.
            dictionary.addText(Codecs.toLower(name), StoredEntry.serialize(name,
                    "<div class=\"zim_content\">" + Codecs.fromBytes(bytes) + "</div>"));
            if (firstArticleHtml == null) {
                firstArticleHtml = Codecs.fromBytes(bytes);
            }
        }
    }

    /**
     * Opens Resources-N.zip lazily on the first resource after a rollover. WebP images are
     * converted by the extractor and stored under a JPG-style path.
     */
    final void storeResource(String mimeType, String path, byte[] bytes) throws IOException {
        if (resourceZip == null) {
            resourceCount++;
            resourceFile = new DigestOutputStream(new File(outputDir,
                    "Resources-" + resourceCount + ".zip"));
            resourceZip = new ZipArchiveOutputStream(resourceFile);
        }

        boolean isWebp = "image/webp".equalsIgnoreCase(mimeType);
        ZipArchiveEntry entry = new ZipArchiveEntry(isWebp ? ArchiveExtractor.withJpgExtension(path) : path);
        resourceZip.putArchiveEntry(entry);
        IoUtils.copy(new ByteArrayInputStream(isWebp ? compressor.convert(bytes) : bytes), resourceZip, 1);
        resourceZip.closeArchiveEntry();
        // Flushing after each entry makes getCount reflect the bytes written so far for the size
        // check below.
        resourceZip.flush();

        // Once a part reaches 1000 MiB it is closed. The next call then opens part N + 1, for
        // example after Resources-1.zip comes Resources-2.zip.
        if (resourceFile.getCount() >= 1000 * 1024L * 1024L) {
            IoUtils.closeQuietly((Closeable) resourceZip);
            resourceZip = null;
            resourceFile = null;
        }
    }

    /**
     * Clearing currentBlobId forces the next cluster-4/5 entry to open a new reader instead of
     * using the closed one.
     */
    final void releaseReader() {
        IoUtils.closeQuietly(clusterReader);
        currentBlobId = null;
    }

    private void deleteTempFiles() {
        for (Iterator it = tempFiles.iterator(); it.hasNext(); ) {
            FileUtils.deleteRecursively((File) it.next());
        }
        tempFiles.clear();
    }

    public static int readUInt16(SeekableInput in) {
        byte[] temp = new byte[2];
        in.read(temp, 0, temp.length);
        return decodeUInt16(temp, 0);
    }

    /**
     * Little-endian, so bytes 0x34, 0x12 give 0x1234.
     */
    public static int decodeUInt16(byte[] data, int start) {
        byte a = data[start];
        byte b = data[start + 1];
        return (((int) b & 0xFF) << 8) + ((int) a & 0xFF);
    }

    /**
     * Used on cluster streams. readFully is used here instead of a single read, whose count the
     * SeekableInput variants do not check.
     */
    public static int readUInt32(InputStream in) throws IOException {
        byte[] temp = new byte[4];
        IoUtils.readFully(in, temp, 0, 4);
        return decodeUInt32(temp, 0);
    }

    public static int readUInt32(SeekableInput in) {
        byte[] temp = new byte[4];
        in.read(temp, 0, temp.length);
        return decodeUInt32(temp, 0);
    }

    /**
     * The result is packed into an int, so bytes FF FF FF FF give −1 rather than 4294967295.
     */
    public static int decodeUInt32(byte[] data, int start) {
        byte a = data[start];
        byte b = data[start + 1];
        byte c = data[start + 2];
        byte d = data[start + 3];
        return (((int) d & 0xFF) << 24) + (((int) c & 0xFF) << 16) + (((int) b & 0xFF) << 8) + ((int) a & 0xFF);
    }

    public static long readUInt64(InputStream in) throws IOException {
        byte[] temp = new byte[8];
        IoUtils.readFully(in, temp, 0, 8);
        return decodeUInt64(temp, 0);
    }

    public static long readUInt64(SeekableInput in) {
        byte[] temp = new byte[8];
        in.read(temp, 0, temp.length);
        return decodeUInt64(temp, 0);
    }

    /**
     * Little-endian: data[start] is the lowest byte. Values with the top bit set come out
     * negative.
     */
    public static long decodeUInt64(byte[] data, int start) {
        long a = (long) data[start + 7] & 0xFF;
        long b = (long) data[start + 6] & 0xFF;
        long c = (long) data[start + 5] & 0xFF;
        long d = (long) data[start + 4] & 0xFF;
        long e = (long) data[start + 3] & 0xFF;
        long f = (long) data[start + 2] & 0xFF;
        long g = (long) data[start + 1] & 0xFF;
        long h = (long) data[start] & 0xFF;
        return (a << 56) + (b << 48) + (c << 40) + (d << 32) + (e << 24) + (f << 16) + (g << 8) + h;
    }
}
