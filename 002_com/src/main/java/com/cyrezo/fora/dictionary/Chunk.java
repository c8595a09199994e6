/*
 * Gives random byte access to a region held either in a given array or at an offset in a
 * SeekableInput. A source-backed region is read lazily: the first byteAt or setByte copies it into
 * memory unless spillTo has already pointed it at a scratch file, after which reads and writes go
 * to that file. spillToFile decides, for a group of chunks, which stay in memory and which share
 * one file.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Chunk {
    private SeekableInput source = null;
    private long offset = -1L;
    private long length = -1L;
    private byte[] data = null;
    private RandomAccessFile file = null;
    private long fileOffset = -1L;

    public Chunk(byte[] data, long length) {
        this.data = data;
        this.length = length;
    }

    public Chunk(SeekableInput source, long offset, long length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    public int size() {
        return (int)this.length;
    }

    public int byteAt(int index) throws IOException {
        if (this.data != null) {
            return this.data[index] & 255;
        } else if (this.file != null) {
            this.file.seek(this.fileOffset + (long)index);
            return this.file.read();
        } else {
            // Neither copy exists yet, so the region is loaded; data is then non-null and the
            // recursive call takes the first branch.
            this.load();
            return this.byteAt(index);
        }
    }

    /**
     * Changes reach only the memory copy or the spill file, never the source.
     */
    public void setByte(int index, int value) throws IOException {
        if (this.data != null) {
            this.data[index] = (byte)value;
        } else if (this.file != null) {
            this.file.seek(this.fileOffset + (long)index);
            this.file.write(value);
        } else {
            this.load();
            this.setByte(index, value);
        }

    }

    public void load() {
        this.data = new byte[(int)this.length];
        this.source.seek(this.offset);
        this.source.read(this.data, 0, this.data.length);
    }

    /**
     * Copies the source region to target at position in 2048-byte blocks, so a length of 5000 is
     * read as 2048, 2048 and 904; a read of zero or less ends the copy early.
     */
    public void spillTo(RandomAccessFile target, long position) throws IOException {
        this.file = target;
        this.fileOffset = position;
        byte[] buffer = new byte[2048];
        long remaining = this.length;
        this.source.seek(this.offset);
        target.seek(position);

        while(remaining > 0L) {
            int read = this.source.read(buffer, 0, (int)Math.min((long)buffer.length, remaining));
            if (read <= 0) {
                break;
            }

            target.write(buffer, 0, read);
            remaining -= (long)read;
        }

    }

    @Override
    public boolean equals(Object other) {
        // Only source, offset and length are compared; the memory copy and spill file are ignored,
        // so array-backed chunks, with no source and offset -1, match on length alone.
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Chunk chunk = (Chunk)other;
            return this.length != chunk.length ? false : (this.offset != chunk.offset ? false : (this.source != null ? this.source.equals(chunk.source) : chunk.source == null));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.source != null ? this.source.hashCode() : 0;
        result = 31 * result + (int)(this.offset ^ this.offset >>> 32);
        result = 31 * result + (int)(this.length ^ this.length >>> 32);
        return result;
    }

    /**
     * Returns the open spill file, or null when the total already fits maxInMemory. Unspilled
     * chunks are loaded into memory. Every chunk is read through its source.
     */
    public static RandomAccessFile spillToFile(Chunk[] chunks, long maxInMemory, File spillFile) throws IOException {
        RandomAccessFile spill = null;
        long total = 0L;

        for(Chunk chunk : chunks) {
            total += (long)chunk.size();
        }

        boolean[] spilled = new boolean[chunks.length];

        for(int i = 0; i < spilled.length; ++i) {
            spilled[i] = false;
        }

        // Mark the largest remaining chunks for the file until the rest fits the in-memory limit.
        long inMemory = total;
        // Example with sizes 100, 300, 200 and limit 250: 300 is marked, leaving 300 in memory,
        // then 200, leaving 100, and the loop stops; ties go to the lower index.
        while(inMemory > maxInMemory) {
            int largestSize = Integer.MIN_VALUE;
            int largestIndex = -1;

            for(int i = 0; i < spilled.length; ++i) {
                if (!spilled[i]) {
                    Chunk chunk = chunks[i];
                    if (chunk.size() > largestSize) {
                        largestSize = chunk.size();
                        largestIndex = i;
                    }
                }
            }

            // maxInMemory must not be negative: once every chunk is marked, largestIndex stays -1
            // and this store throws.
            spilled[largestIndex] = true;
            inMemory = total;

            for(int i = 0; i < spilled.length; ++i) {
                if (spilled[i]) {
                    inMemory -= (long)chunks[i].size();
                }
            }
        }

        long position = 0L;

        for(int i = 0; i < chunks.length; ++i) {
            Chunk chunk = chunks[i];
            if (spilled[i]) {
                if (spill == null) {
                    spill = new RandomAccessFile(spillFile, "rw");
                    // The file is sized to the total of all chunks; spilled chunks are packed from
                    // 0 in array order, so in the example 300 sits at 0 and 200 at 300.
                    spill.setLength(total);
                }

                chunk.spillTo(spill, position);
                position += (long)chunk.size();
            } else {
                chunk.load();
            }
        }

        return spill;
    }

    /**
     * Returns true for an empty array and false at the first null element.
     */
    public static boolean allNonNull(Chunk[] chunks) {
        Chunk[] array = chunks;
        int count = chunks.length;

        for(int i = 0; i < count; ++i) {
            Chunk chunk = array[i];
            if (chunk == null) {
                return false;
            }
        }

        return true;
    }
}
