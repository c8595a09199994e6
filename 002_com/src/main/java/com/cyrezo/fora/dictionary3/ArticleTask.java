/*
 * Imports one directory entry of a ZIM file. It follows the entry pointer at index, reads the
 * entry header and its two zero-terminated names, then locates and opens the entry's cluster,
 * reads the cluster's blob offset table and extracts the entry's blob. Articles go into the
 * owner's dictionary, and 'I' and 'J' entries go into size-capped resource zips. State that must
 * outlive one entry lives on the shared ZimReader: the open file, the one decompressed cluster
 * kept for reuse, the on-disk cluster cache and the current resource zip. Tasks must run one at a
 * time, because they move the shared file position and reuse nameBuffer and blobOffsets.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary2.TermRecord;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.io.stream.seekable.ByteArrayInput;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.SeekableInputStream;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.zip.InflaterInputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.tukaani.xz.XZInputStream;

class ArticleTask extends NullResultTask {

    /**
     * Shared reader state; every task reads and updates the same file position, cache and zip.
     */
    final ZimReader owner;
    /**
     * Base of a table of 8-byte entry positions, indexed by index.
     */
    final long clusterOffset;
    final int index;
    /**
     * Scratch buffer reused by every task to collect the two names.
     */
    final GrowableBuffer nameBuffer;
    /**
     * Base of a table of 8-byte cluster positions, indexed by cluster number.
     */
    final long dataOffset;
    /**
     * Reused list of the current cluster's blob offsets, cleared and refilled by each task.
     */
    final ArrayList blobOffsets;
    /**
     * The ZIM file itself, reopened when an XZ cluster is decompressed whole.
     */
    final File file;
    final int articleCount;

    ArticleTask(ZimReader owner, long clusterOffset, int index, GrowableBuffer nameBuffer,
            long dataOffset, ArrayList blobOffsets, File file, int articleCount) {
        this.owner = owner;
        this.clusterOffset = clusterOffset;
        this.index = index;
        this.nameBuffer = nameBuffer;
        this.dataOffset = dataOffset;
        this.blobOffsets = blobOffsets;
        this.file = file;
        this.articleCount = articleCount;
    }

    @Override
    public void prepare() throws IOException {
        // index * 8 selects this entry's pointer, and that pointer gives the position of the entry
        // header.
        owner.zimFile.seek(clusterOffset + index * 8);
        long offset = ZimReader.readLong(owner.zimFile);
        owner.zimFile.seek(offset);
        int artType = ZimReader.readShort(owner.zimFile);
        // Entries with any of these three type values are skipped.
        if (artType == 0xffff || artType == 0xfffe || artType == 0xfffd) return;
        // One byte is skipped; the byte after it selects the entry kind.
        owner.zimFile.read();
        int chr = owner.zimFile.read();
        boolean article = chr == 0x41; // A
        boolean cssFile = chr == 0x49; // I
        boolean jsFile = chr == 0x4a; // J
        if (!article && !cssFile && !jsFile) return;
        // One int is skipped before the cluster and blob numbers.
        ZimReader.readInt(owner.zimFile);
        int clusterNum = ZimReader.readInt(owner.zimFile);
        int blobNum = ZimReader.readInt(owner.zimFile);
        nameBuffer.reset();
        while((chr = owner.zimFile.read()) > 0) nameBuffer.write(chr);
        // read() returns -1 at end of file, so a name without its zero terminator is rejected.
        if (chr < 0) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        // The first name becomes the zip entry name and the second the dictionary headword.
        String oldName = StringUtils.fromBytes(nameBuffer.toByteArray());
        nameBuffer.reset();
        while((chr = owner.zimFile.read()) > 0) nameBuffer.write(chr);
        if (chr < 0) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        String newName = StringUtils.fromBytes(nameBuffer.toByteArray());
        String clusterString = String.valueOf(clusterNum);
        // Decompressed XZ clusters are cached on disk as the cluster number plus .tmp.
        File clusterFile = new File(CommonUtils.getFile("ZIMParser"), clusterString + ".tmp");
        owner.zimFile.seek(dataOffset + clusterNum * 8);
        long pos = ZimReader.readLong(owner.zimFile);
        owner.zimFile.seek(pos);
        // The first byte of a cluster is its compression code; the stream continues with the
        // payload right after it.
        int compression = owner.zimFile.read();
        InputStream clusterStream;
        switch(compression) {
            case 0: // Uncompressed
            case 1: // Uncompressed
                // Reads straight from zimFile, so it shares and advances the file position.
                clusterStream = new SeekableInputStream(owner.zimFile);
                break;
            case 2: // zlib
                clusterStream = new InflaterInputStream(new SeekableInputStream(owner.zimFile));
                break;
            case 3: // BZIP2
                clusterStream = new BZip2CompressorInputStream(new SeekableInputStream(owner.zimFile));
                break;
            case 4: // XZ
                // Outside verbose mode, an existing cache file for a cluster that is not currently
                // open replaces the open cache and has its use time refreshed.
                if (!owner.verbose && !clusterString.equals(owner.cachedClusterId) && clusterFile.isFile()) {
                    owner.closeCache();
                    owner.cacheFile = new FileRandomAccess(clusterFile);
                    owner.cachedClusterId = clusterString;
                    owner.cacheTimestamps.put(clusterFile, System.currentTimeMillis());
                }
                // When the cluster is already decompressed, in memory or on disk, it is read from
                // its start instead of being decompressed again.
                if (clusterString.equals(owner.cachedClusterId)) {
                    owner.cacheFile.seek(0L);
                    clusterStream = new SeekableInputStream(owner.cacheFile);
                }
                else {
                    clusterStream = new XZInputStream(new SeekableInputStream(owner.zimFile));
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported compression format in ZIM file");
        }
        blobOffsets.clear();
        // The first offset is also the byte size of the offset table, so the table holds
        // firstOffset / 4 ints. For 12, the loop reads two more, giving three offsets and two
        // blobs. Offsets must not decrease.
        int firstOffset = ZimReader.readIntFromStream(clusterStream);
        if (firstOffset < 4) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        blobOffsets.add(firstOffset);
        int lastOffset = firstOffset;
        while(blobOffsets.size() * 4 < firstOffset) {
            int nextOffset = ZimReader.readIntFromStream(clusterStream);
            if (nextOffset < lastOffset) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
            blobOffsets.add(nextOffset);
            lastOffset = nextOffset;
        }
        if (owner.verbose) {
            // Decompresses the whole cluster into memory from a fresh stream that skips the
            // compression byte. The current blob is still read from clusterStream, and later
            // entries of this cluster use the copy.
            if (compression == 4 && !clusterString.equals(owner.cachedClusterId)) {
                owner.closeCache();
                LimitedInputStream in = new LimitedInputStream(file);
                in.skip(pos + 1L);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                IoUtils.copy(new XZInputStream(in, -1), out);
                owner.cacheFile = new ByteArrayInput(out.toByteArray());
                owner.cachedClusterId = clusterString;
            }
        }
        else if (compression == 4 && !clusterFile.isFile()) {
            owner.closeCache();
            LimitedInputStream in = new LimitedInputStream(file);
            in.skip(pos + 1L);
            IoUtils.copy(new XZInputStream(in, -1), new DigestOutputStream(clusterFile));
            // With 32 or more cache files, the 32nd most recent use time becomes the cutoff, and
            // every file used strictly earlier is deleted.
            if (owner.cacheTimestamps.size() >= 32) {
                ArrayList list = new ArrayList();
                Iterator iter = owner.cacheTimestamps.keySet().iterator();
                while(iter.hasNext()) {
                    File f = (File) iter.next();
                    list.add(owner.cacheTimestamps.get(f));
                }
                Collections.sort(list, new DescendingLongComparator(this));
                long oldestFine = (Long) list.get(31);
                // Iterates over a copy of the keys so entries can be removed from the map inside
                // the loop.
                Iterator iter2 = new ArrayList(owner.cacheTimestamps.keySet()).iterator();
                while(iter2.hasNext()) {
                    File f = (File) iter2.next();
                    long stamp = (Long) owner.cacheTimestamps.get(f);
                    if (stamp < oldestFine) {
                        FileUtils.deleteRecursively(f);
                        owner.cacheTimestamps.remove(f);
                    }
                }
            }
        }
        // The last offset only marks the end of the last blob, so valid blob numbers run from 0 to
        // size - 2.
        if (blobNum < 0 || blobNum >= blobOffsets.size() - 1) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        int blobStart = (Integer) blobOffsets.get(blobNum);
        int blobLength = (Integer) blobOffsets.get(blobNum + 1) - blobStart;
        if (blobLength < 0) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        // The stream is just past the offset table, so the skip is relative to the table's end.
        // Offsets 12, 20, 35 and blob 1 give a skip of 20 - 12 = 8 and a length of 15.
        int skip = blobStart - 4*  blobOffsets.size();
        clusterStream.skip(skip);
        byte[] data = readBlob(clusterStream, blobLength);
        if (article) {
            // Articles are keyed by the lower-cased headword, with the HTML wrapped in a
            // zim_content div; the first article's raw HTML is kept for load.
            owner.dictionary.addText(StringUtils.toLower(newName), TermRecord.encode(newName,
                "<div class=\"zim_content\">" + StringUtils.fromBytes(data) + "</div>"));
            if (owner.firstArticleText == null) owner.firstArticleText = StringUtils.fromBytes(data);
        }
        if (cssFile || jsFile) {
            // Resources go into Resources-N.zip files in the owner's directory, and a new one
            // starts whenever none is open.
            if (owner.resourceZip == null) {
                owner.resourceCount++;
                owner.resourceStream = new DigestOutputStream(new File(owner.directory, "Resources-" + owner.resourceCount + ".zip"));
                owner.resourceZip = new ZipArchiveOutputStream(owner.resourceStream);
            }
            ZipArchiveEntry entry = new ZipArchiveEntry(oldName);
            owner.resourceZip.putArchiveEntry(entry);
            IoUtils.copy(new ByteArrayInputStream(data), owner.resourceZip, 1);
            owner.resourceZip.closeArchiveEntry();
            owner.resourceZip.flush();
            // Once the written count reaches 1048576000 bytes, the zip is closed and cleared, so
            // the next resource starts the next numbered file.
            if (owner.resourceStream.getCount() >= 1048576000L) {
                IoUtils.closeQuietly((Closeable) owner.resourceZip);
                owner.resourceStream = null;
                owner.resourceZip = null;
            }
        }
        // Every 1000th entry, starting at 0, reports progress and calls checkAborted.
        if (index % 1000 == 0) {
            owner.context.onProgress(index, articleCount);
            owner.context.checkAborted();
        }
    }

    /**
     * Reads up to length bytes in 8192-byte steps; at end of stream it stops early and returns
     * fewer bytes.
     */
    private static byte[] readBlob(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 65536));
        byte[] buf = new byte[8192];
        int remaining = length;
        while(remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) break;
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

}
