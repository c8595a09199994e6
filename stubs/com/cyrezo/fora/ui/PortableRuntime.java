/*
 * Stand-in for the maker's native PortableRuntime library, which is not shipped: only the calls that
 * ui/ArchiveAndImageBridge makes. zstd is handed on to aircompressor (pure Java), archives to
 * commons-compress (7z and the streamed formats, with an optional outer compression) and junrar.
 */
package com.cyrezo.fora.ui;

import com.github.junrar.Junrar;

import io.airlift.compress.zstd.ZstdInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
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

    /** The zstd frame that starts at the offset of the file, decompressed. */
    ByteBuffer decompressZstd(ByteBuffer path, long offset) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream file = new FileInputStream(FXAppHost.readString(path))) {
            file.skipNBytes(offset);
            InputStream frame = new ZstdInputStream(new BufferedInputStream(file));
            byte[] buffer = new byte[65536];
            for (int n; (n = frame.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // What follows the frame in the file (the next cluster) is not a frame: the data ends
            // there. A file that yields nothing at all is an error.
            if (output.size() == 0) {
                return null;
            }
        }
        return ByteBuffer.allocateDirect(output.size()).put(output.toByteArray()).flip();
    }

    /** Replies with the error, or "false" when there was none. */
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
            return FXAppHost.toNativeMemory("false");
        } catch (Exception e) {
            return FXAppHost.toNativeMemory(String.valueOf(e));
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
