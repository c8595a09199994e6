/*
 * Reads one directory entry of a ZIM file, finds the bytes of the blob it points to inside its
 * cluster, and passes them to the owning ZimImporter as an article, a resource or a metadata
 * value. The owner's zimReader position is moved by every seek here. The owner's clusterReader,
 * currentBlobId and tempFiles cache unpacked clusters across entries. The stringBuffer and offsets
 * objects are scratch space shared by every extractor of one import, so each run resets them
 * first. Extractors are run one after another from the importer's loop, one per entry index.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.SeekableInputStream;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.InflaterInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.tukaani.xz.SingleXZInputStream;

class ArticleExtractor extends NullResultTask {
    final long clusterPointerTable;
    final int articleIndex;
    final GrowableBuffer stringBuffer;
    final long blobPointerTable;
    final File zimFile;
    final String filePath;
    /**
     * Holds Long values for 8-byte offset tables or Integer values for 4-byte ones, and is
     * refilled for every entry.
     */
    final ArrayList offsets;
    final int total;
    final ZimImporter owner;

    ArticleExtractor(ZimImporter owner, long clusterPointerTable, int articleIndex, GrowableBuffer stringBuffer, long blobPointerTable, File zimFile, String filePath, ArrayList offsets, int total) {
        this.owner = owner;
        this.clusterPointerTable = clusterPointerTable;
        this.articleIndex = articleIndex;
        this.stringBuffer = stringBuffer;
        this.blobPointerTable = blobPointerTable;
        this.zimFile = zimFile;
        this.filePath = filePath;
        this.offsets = offsets;
        this.total = total;
    }

    @Override
    public void exec() throws IOException {
        // The table is read as 8-byte pointers indexed by entry number, so entry 3 is read at
        // table + 24.
        owner.zimReader.seek(clusterPointerTable + articleIndex * 8L);
        long articlePointer = ZimImporter.readUInt64(owner.zimReader);
        owner.zimReader.seek(articlePointer);

        int mimeIndex = ZimImporter.readUInt16(owner.zimReader);
        // These three reserved MIME indices end the entry before any further bytes are read.
        if (mimeIndex == 0xFFFF || mimeIndex == 0xFFFE || mimeIndex == 0xFFFD) {
            return;
        }

        // One byte is skipped, and then the namespace byte decides whether the entry is processed
        // at all.
        owner.zimReader.read();
        int namespace = owner.zimReader.read();
        if (!(namespace == 65 || namespace == 73 || namespace == 74 || namespace == 67 || namespace == 77)) {
            return;
        }

        // A 4-byte field is skipped before the cluster and blob numbers. readUInt32 can return a
        // negative int for values of 2^31 or more.
        ZimImporter.readUInt32(owner.zimReader);
        int clusterNumber = ZimImporter.readUInt32(owner.zimReader);
        int blobNumber = ZimImporter.readUInt32(owner.zimReader);

        // URL
        stringBuffer.reset();
        int ch;
        // Each string is zero-terminated. The loop stops at the 0 terminator or at -1 for end of
        // file, and only the second case is an error.
        while ((ch = owner.zimReader.read()) > 0) {
            stringBuffer.write(ch);
        }
        if (ch < 0) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        String url = Codecs.fromBytes(stringBuffer.toByteArray());

        // Title
        stringBuffer.reset();
        while ((ch = owner.zimReader.read()) > 0) {
            stringBuffer.write(ch);
        }
        if (ch < 0) throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        String title = Codecs.fromBytes(stringBuffer.toByteArray());

        String clusterId = String.valueOf(clusterNumber);
        // The temp file name depends only on the cluster number, so entries in the same cluster
        // find an already unpacked file.
        File clusterFile = new File(owner.tempDir, clusterId + ".tmp");

        owner.zimReader.seek(blobPointerTable + clusterNumber * 8L);
        long blobPointer = ZimImporter.readUInt64(owner.zimReader);
        owner.zimReader.seek(blobPointer);
        // Low 4 bits give the compression and bit 4 the offset width. For example, 0x14 gives
        // compression 4 with 8-byte offsets.
        int compressionType = owner.zimReader.read();
        int compression = compressionType & 0x0F;
        int offsetSize = (compressionType & (1 << 4)) >> 4;

        InputStream inputStream;
        switch (compression) {
            case 0: // none
            case 1:
                // These streams read from the shared zimReader, positioned just after the header
                // byte, so reading them moves that reader.
                inputStream = new SeekableInputStream(owner.zimReader);
                break;
            case 2:
                inputStream = new InflaterInputStream(new SeekableInputStream(owner.zimReader));
                break;
            case 3:
                inputStream = new BZip2CompressorInputStream(new SeekableInputStream(owner.zimReader));
                break;
            case 4:
            case 5:
                // Unpack the whole cluster into a temporary file once and reuse it
                if (!clusterFile.isFile()) {
                    // The + 1 skips the cluster header byte so the decompressor starts at the
                    // compressed data.
                    long offset = blobPointer + 1;
                    DigestOutputStream output = new DigestOutputStream(clusterFile);
                    if (compression == 4) {
                        TrackingInputStream stream = new TrackingInputStream(zimFile);
                        stream.skip(offset);
                        IoUtils.copy(new SingleXZInputStream(stream, -1), output);
                    } else {
                        IoUtils.copy(new ByteArrayInputStream(owner.compressor.readEntry(filePath, offset)), output);
                    }
                    // Registering the file lets the owner's deleteTempFiles remove it after the
                    // import or on failure.
                    owner.tempFiles.add(clusterFile);
                }

                // The file is reopened only when the cluster changes, and releaseReader closes the
                // previous reader first.
                if (!clusterId.equals(owner.currentBlobId)) {
                    owner.releaseReader();
                    owner.clusterReader = new FileRandomAccess(clusterFile);
                    owner.currentBlobId = clusterId;
                }
                // The rewind is needed because the unpacked cluster starts with its offset table,
                // and a reused reader may be left mid-file by an earlier entry.
                owner.clusterReader.seek(0);
                inputStream = new SeekableInputStream(owner.clusterReader);
                break;
            default:
                throw new IllegalArgumentException("Unsupported compression format in ZIM file");
        }

        offsets.clear();
        // The first offset equals the table's byte size, so the loop reads entries until count ×
        // width reaches it. For example, 4-byte offsets with a first value of 12 give 3 offsets,
        // which means 2 blobs.
        if (offsetSize != 0) {
            offsets.add(ZimImporter.readUInt64(inputStream));
            while (offsets.size() * 8L < ((Long) offsets.get(0))) {
                offsets.add(ZimImporter.readUInt64(inputStream));
            }
        } else {
            offsets.add(ZimImporter.readUInt32(inputStream));
            while (offsets.size() * 4 < ((Integer) offsets.get(0))) {
                offsets.add(ZimImporter.readUInt32(inputStream));
            }
        }
        // Blob n spans offsets n to n + 1, so the last valid blob number is size − 2.
        if (blobNumber < 0 || blobNumber >= offsets.size() - 1) {
            throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        }
        Number dataStart = (Number) offsets.get(blobNumber);
        Number dataEnd = (Number) offsets.get(blobNumber + 1);

        long start = offsetSize != 0 ? (Long) dataStart : (Integer) dataStart;
        long end = offsetSize != 0 ? (Long) dataEnd : (Integer) dataEnd;
        long tableSize = (long) (offsetSize != 0 ? 8 : 4) * offsets.size();
        // The blob must start after the table, must not run backwards, and must fit in an
        // int-sized buffer.
        if (start < tableSize || end < start || end - start > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        }
        long length = end - start;
        // Exactly tableSize bytes have been read so far, so skipping start − tableSize lands on
        // the blob. For example, start 40 with a 12-byte table skips 28.
        inputStream.skip(start - tableSize);

        // The initial capacity is capped at 64 KiB and the buffer grows as needed.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(length, 65536L));
        byte[] chunk = new byte[8192];
        long remaining = length;
        while (remaining > 0) {
            int count = inputStream.read(chunk, 0, (int) Math.min(chunk.length, remaining));
            // If the stream ends early, data is shorter than length and is still stored.
            if (count < 0) {
                break;
            }
            buffer.write(chunk, 0, count);
            remaining -= count;
        }
        byte[] data = buffer.toByteArray();

        if (mimeIndex >= owner.mimeTypes.size()) {
            throw new IllegalArgumentException("Invalid or corrupt ZIM file");
        }
        // An empty title falls back to the URL as the stored name.
        String name = TextUtils.isNotEmpty(title) ? title : url;
        String mimeType = (String) owner.mimeTypes.get(mimeIndex);

        if (namespace == 65) {
            owner.storeArticle(name, data);
        }
        if (namespace == 73 || namespace == 74) {
            owner.storeResource(mimeType, url, data);
        }
        if (namespace == 67) {
            if ("text/html".equalsIgnoreCase(mimeType) || "text/plain".equalsIgnoreCase(mimeType)) {
                // Text content is stored as an article
                owner.storeArticle(name, data);
            } else {
                owner.storeResource(mimeType, url, data);
            }
        }
        if (namespace == 77) {
            // Values are keyed by name. The importer later reads keys such as Title, Description,
            // Name and Date.
            owner.metadata.put(name, Codecs.fromBytes(data));
        }

        // Indices 0, 1000, 2000 and so on trigger a progress report and an abort check.
        if (articleIndex % 1000 == 0) {
            owner.listener.onProgress(articleIndex, total);
            owner.listener.checkAborted();
        }
    }
}
