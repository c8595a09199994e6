/*
 * Stand-in for the maker's native PortableRuntime library, which is not shipped: only the calls that
 * ui/ArchiveAndImageBridge makes. zstd is handed on to aircompressor (pure Java), archives to
 * commons-compress (7z and the streamed formats, with an optional outer compression) and junrar.
 */
package com.cyrezo.fora.ui;

import com.github.junrar.Junrar;

import io.airlift.compress.MalformedInputException;
import io.airlift.compress.zstd.ZstdInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

final class PortableRuntime {

    /**
     * The zstd frame that starts at the offset of the file, decompressed; null when there is none.
     * The frame's length is read from its header and block headers (RFC 8878), since what follows it
     * in the file is no frame.
     */
    ByteBuffer decompressZstd(ByteBuffer path, long offset) {
        try (InputStream file = new BufferedInputStream(new FileInputStream(FXAppHost.readString(path)))) {
            file.skipNBytes(offset);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int descriptor = copy(file, frame, 5)[4] & 0xFF;
            boolean singleSegment = (descriptor & 0x20) != 0;
            copy(file, frame, (singleSegment ? 0 : 1) + new int[] {0, 1, 2, 4}[descriptor & 3]
                    + new int[] {singleSegment ? 1 : 0, 2, 4, 8}[descriptor >>> 6]);
            int block;
            do {
                byte[] header = copy(file, frame, 3);
                block = (header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16;
                // An RLE block (type 1) holds one byte whatever its size.
                copy(file, frame, ((block >>> 1) & 3) == 1 ? 1 : block >>> 3);
            } while ((block & 1) == 0);
            copy(file, frame, (descriptor & 4) != 0 ? 4 : 0);
            byte[] data = new ZstdInputStream(new ByteArrayInputStream(frame.toByteArray())).readAllBytes();
            return ByteBuffer.allocateDirect(data.length).put(data).flip();
        } catch (IOException | MalformedInputException e) {
            return null;
        }
    }

    private static byte[] copy(InputStream input, ByteArrayOutputStream output, int count) throws IOException {
        byte[] bytes = input.readNBytes(count);
        if (bytes.length < count) {
            throw new EOFException();
        }
        output.write(bytes);
        return bytes;
    }

    /** Replies "true" when the archive was extracted, else "false". */
    ByteBuffer extractArchive(ByteBuffer archivePath, ByteBuffer targetPath) {
        File archive = new File(FXAppHost.readString(archivePath));
        File target = new File(FXAppHost.readString(targetPath));
        try {
            String name = archive.getName().toLowerCase();
            if (name.endsWith(".rar")) {
                Junrar.extract(archive, target);
            } else if (name.endsWith(".7z")) {
                try (SevenZFile entries = new SevenZFile(archive)) {
                    for (SevenZArchiveEntry entry; (entry = entries.getNextEntry()) != null; ) {
                        write(entry, entries.getInputStream(entry), target);
                    }
                }
            } else {
                try (InputStream file = new BufferedInputStream(new FileInputStream(archive))) {
                    InputStream data = file;
                    try {
                        data = new BufferedInputStream(new CompressorStreamFactory().createCompressorInputStream(file));
                    } catch (CompressorException notCompressed) {
                        // a plain archive
                    }
                    try (ArchiveInputStream<?> entries = new ArchiveStreamFactory().createArchiveInputStream(data)) {
                        for (ArchiveEntry entry; (entry = entries.getNextEntry()) != null; ) {
                            write(entry, entries, target);
                        }
                    }
                }
            }
            return FXAppHost.toNativeMemory("true");
        } catch (Exception e) {
            return FXAppHost.toNativeMemory("false");
        }
    }

    private static void write(ArchiveEntry entry, InputStream data, File target) throws IOException {
        File file = new File(target, entry.getName());
        if (!file.toPath().normalize().startsWith(target.toPath().normalize())) {
            throw new IOException("Entry outside the target folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
            file.mkdirs();
        } else {
            file.getParentFile().mkdirs();
            Files.copy(data, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
