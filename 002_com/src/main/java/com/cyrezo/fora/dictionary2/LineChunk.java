package com.cyrezo.fora.dictionary2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A byte range in a file with both ends inclusive.
 */
public class LineChunk {
    public long start;
    public long end;

    public LineChunk(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Splits the file into ranges of at most buffer.length bytes, each ending on a '\n' (byte 10) or at the file end.
     * Every line, including its break, must fit in buffer. For example, buffer 4 on "ab\ncd\n"
     * gives [0,2] and [3,5].
     */
    public static ArrayList lineChunks(File sourceFile, RandomAccessFile raf, byte[] buffer) throws IOException {
        long length = sourceFile.length();
        ArrayList chunks = new ArrayList((int)(length / buffer.length + 1L));
        long end;

        for (long position = 0L; position < length - 1L; position = end + 1L) {
            end = Math.min(position + buffer.length - 1L, length - 1L);

            raf.seek(end);

            // Unless the chunk reaches the file end, moves the chunk end back to the nearest line break
            while (end < length - 1L && raf.read() != 10) {
                --end;
                raf.seek(end);
            }

            chunks.add(new LineChunk(position, end));
        }

        // The result is shuffled, so callers must not rely on file order.
        Collections.shuffle(chunks);

        return chunks;
    }
}
