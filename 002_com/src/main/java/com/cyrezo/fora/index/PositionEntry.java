/*
 * Stores a 32-bit key and a position in a 6-byte record: four key bytes big-endian, then two
 * position bytes high byte first. Entries are read from a Chunk or a byte array at an offset and
 * written back with writeTo or toBytes. Equality and hash use only the key, while ORDER sorts by
 * key and then position.
 */
package com.cyrezo.fora.index;

import com.cyrezo.fora.dictionary.Chunk;
import java.io.IOException;
import java.util.Comparator;

//*****************************************************************************
// Class PositionEntry
//
//*****************************************************************************

public class PositionEntry extends BlockMerger
{
    public int position;

    //=========================================================================
    // Constructor / Initialization
    //=========================================================================

    /**
     * Constructor for a new PositionEntry.
     *
     * @param key	Value to create entry using.
     */
    public PositionEntry(int key, int position)
    {
        this.key = key;
        this.position = position;
    }

    /**
     * Constructor for a PositionEntry.
     *
     * @param offset	bytes to offset key-start by.
     */
    public PositionEntry(Chunk chunk, int offset) throws IOException
    {
        key = readInt(chunk, offset);
        position = (chunk.byteAt(offset + 4) << 8) + chunk.byteAt(offset + 5);
    }

    /**
     * Constructor for a PositionEntry.
     *
     * @param offset	bytes to offset key-start by.
     */
    public PositionEntry(byte[] chunk, int offset)
    {
        super(chunk, offset);
        // Masking with 0xFF reads both bytes unsigned: 0x01 followed by 0xFF gives 256 + 255 =
        // 511.
        position = ((chunk[offset + 4] & 0xFF) << 8) + (chunk[offset + 5] & 0xFF);
    }

    public byte[] toBytes()
    {
        byte[] bytes = new byte[6];
        writeTo(bytes, 0);
        return bytes;
    }
    public void writeTo(byte[] chunk, int offset)
    {
        super.writeTo(chunk, offset);
        // Only the low 16 bits of position are stored, so 70000 is written and read back as 4464.
        // Values from 0 to 65535 survive the round trip.
        chunk[offset + 4] = (byte)((position >>> 8) & 0xFF);
        chunk[offset + 5] = (byte)((position      ) & 0xFF);
    }

    //=========================================================================
    // Object methods
    //=========================================================================

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        // Two entries with the same key but different positions are equal here, even though ORDER
        // ranks them apart.
        return key == ((PositionEntry) obj).key;
    }

    public int hashCode()
    {
        return key;
    }

    public static final Comparator ORDER = new PositionEntryComparator();
}
