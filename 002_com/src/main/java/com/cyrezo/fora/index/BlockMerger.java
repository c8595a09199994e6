package com.cyrezo.fora.index;

import com.cyrezo.fora.dictionary.Chunk;
import java.io.IOException;

//*****************************************************************************
// Class BlockMerger
//
// Base for fixed-size entries that start with a big-endian int key, plus
// helpers to intersect sorted blocks of such entries.
//*****************************************************************************

public class BlockMerger
{
    /**
     * Every entry starts with this key as 4 big-endian bytes. mergeBlocks writes -1 to mark a
     * removed entry, so a real key of -1 cannot be told apart from a removed one.
     */
    public int key;

    //=========================================================================
    // Constructors
    //=========================================================================

    public BlockMerger()
    {
        // -1 is the same value mergeBlocks writes for removed entries.
        key = -1;
    }

    public BlockMerger(byte[] data, int offset)
    {
        key = readIntBytes(data, offset);
    }

    public void writeTo(byte[] data, int offset)
    {
        writeIntBytes(data, offset, key);
    }

    //=========================================================================
    // Object methods
    //=========================================================================

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // Exact class match, so a subclass with an equal key is never equal to a base instance.
        if (obj == null || getClass() != obj.getClass())
            return false;

        BlockMerger other = (BlockMerger) obj;
        return key == other.key;
    }

    public int hashCode()
    {
        return key;
    }

    //=========================================================================
    // Merge functions for binary files
    //=========================================================================
    
    public static int readInt(Chunk chunk, int pos) throws IOException
    {
        return (chunk.byteAt(pos + 0) << 24) + (chunk.byteAt(pos + 1) << 16) + (chunk.byteAt(pos + 2) << 8) + chunk.byteAt(pos + 3);
    }

    public static int readIntBytes(byte[] chunk, int pos)
    {
        // Masking each byte stops sign extension: bytes 0x00 0x00 0x01 0xFF give 511; without the
        // masks they would give 255.
        return ((chunk[pos + 0] & 0xFF) << 24) + ((chunk[pos + 1] & 0xFF) << 16) + ((chunk[pos + 2] & 0xFF) << 8) + (chunk[pos + 3] & 0xFF);
    }

    public static void writeInt(Chunk chunk, int pos, int value) throws IOException
    {
        // Writes big-endian, the order readInt expects; -1 becomes FF FF FF FF.
        chunk.setByte(pos + 0, (value >>> 24) & 0xFF);
        chunk.setByte(pos + 1, (value >>> 16) & 0xFF);
        chunk.setByte(pos + 2, (value >>>  8) & 0xFF);
        chunk.setByte(pos + 3, (value       ) & 0xFF);
    }

    public static void writeIntBytes(byte[] chunk, int pos, int value)
    {
        chunk[pos + 0] = (byte)((value >>> 24) & 0xFF);
        chunk[pos + 1] = (byte)((value >>> 16) & 0xFF);
        chunk[pos + 2] = (byte)((value >>>  8) & 0xFF);
        chunk[pos + 3] = (byte)((value       ) & 0xFF);
    }

    /**
     * Intersects sorted blocks in place. Keys in the smallest block that are missing from any
     * other block are overwritten with -1, and that same chunk is returned. Every other block must
     * be sorted ascending by key for findMatch.
     */
    public static Chunk mergeBlocks(Chunk[] blocks, int blockSize) throws IOException
    {
        // Pick the lowest length chunk. //
        int baseIdx = smallestIndex(blocks);
        Chunk base = blocks[baseIdx];

        // Iterate trough all other blocks. //
        int len = blocks.length;
        for (int i = 0; i < len; i++)
        {
            if (i == baseIdx)
                continue;

            // Binary-search values from our based list. //
            Chunk compare = blocks[i];
            int baseEntries = base.size() / blockSize;
            for (int idx = 0; idx < baseEntries; idx++)
            {
                // Get current key. //
                int offset = idx * blockSize;
                int value = readInt(base, offset);
                // Already removed against an earlier block, so skip the search.
                if (value == -1)
                    continue;

                // Look for a match. //
                if (findMatch(compare, value, blockSize) < 0)
                    writeInt(base, offset, -1);
            }
        }

        return base;
    }


    /**
     * Binary search over entries of blockSize bytes sorted ascending by key. Returns the entry
     * index, or -(insertion point + 1) when absent, so a miss is negative even at insertion point
     * 0.
     */
    public static int findMatch(Chunk compare, int value, int blockSize) throws IOException
    {
        // Binary search the chunk for the same value. //
        int low = 0;
        // Trailing bytes short of a whole entry are ignored. An empty chunk gives high = -1 and an
        // immediate miss.
        int high = compare.size() / blockSize - 1;

        // Iterate the values. //
        while (low <= high)
        {
            // Compare against middle value. //
            int middle = (low + high) >> 1;
            int cmp = readInt(compare, middle * blockSize);

            // Middle value is less than current value.
            //  - Search the upper part of the list. //
            if (cmp < value)
                low = middle + 1;
            else

                // Middle value is more than current value.
                //  - Search the lower part of the list. //
                if (cmp > value)
                    high = middle - 1;

                    // Middle is the current value.
                    //  - We found a match! //
                else
                    return middle;
        }

        // No match was found. //
        return -(low + 1);
    }


    /**
     * Counts entries whose key is not -1, that is, those that survived mergeBlocks.
     */
    public static int countEntries(Chunk blocks, int blockSize) throws IOException
    {
        int entries = 0;
        int count = blocks.size() / blockSize;
        for (int i = 0; i < count; i++)
            if (readInt(blocks, i * blockSize) != -1)
                entries ++;

        return entries;
    }

    
    /**
     * Ties keep the first block. An empty array returns -1, which makes mergeBlocks fail with
     * ArrayIndexOutOfBoundsException.
     */
    public static int smallestIndex(Chunk[] blocks)
    {
        int idx = -1;
        int size = Integer.MAX_VALUE;

        int len = blocks.length;
        for (int i = 0; i < len; i++)
        {
            Chunk block = blocks[i];
            if (block.size() < size)
            {
                idx = i;
                size = block.size();
            }
        }

        return idx;
    }
}
