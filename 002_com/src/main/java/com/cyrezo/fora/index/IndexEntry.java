package com.cyrezo.fora.index;

import com.cyrezo.fora.dictionary.Chunk;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

//*****************************************************************************
// Class IndexEntry
//
//*****************************************************************************

public class IndexEntry extends BlockMerger
{
    /**
     * The layout is 6 bytes: key (4, big-endian), then group (1), then slot (1).
     */
    public int group;
    public int slot;

    //=========================================================================
    // Constructor / Initialization
    //=========================================================================

    /**
     * Constructor for a new IndexEntry.
     */
    public IndexEntry(int key, int group, int slot)
    {
        this.key = key;
        this.group = group;
        this.slot = slot;
    }

    /**
     * Constructor for a new IndexEntry.
     *
     * @param offset	bytes to offset key-start by.
     */
    public IndexEntry(Chunk chunk, int offset) throws IOException
    {
        key = readInt(chunk, offset);
        group = chunk.byteAt(offset + 4);
        slot = chunk.byteAt(offset + 5);
    }

    /**
     * Constructor for a IndexEntry.
     *
     * @param offset	bytes to offset key-start by.
     */
    public IndexEntry(byte[] chunk, int offset)
    {
        super(chunk, offset);
        // Masked, so stored bytes read back as 0 to 255.
        group = chunk[offset + 4] & 0xFF;
        slot = chunk[offset + 5] & 0xFF;
    }


    /**
     * Write entry to byte-array.
     */
    public byte[] toBytes()
    {
        byte[] bytes = new byte[6];
        writeTo(bytes, 0);
        return bytes;
    }
    public void writeTo(byte[] chunk, int offset)
    {
        super.writeTo(chunk, offset);
        // Only the low 8 bits are stored, so group and slot round-trip only for 0 to 255; 300
        // reads back as 44.
        chunk[offset + 4] = (byte) group;
        chunk[offset + 5] = (byte) slot;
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

        // Equality and hash use the key only. Group and slot are ignored here, whereas ORDER also
        // compares them.
        return key == ((IndexEntry) obj).key;
    }

    public int hashCode()
    {
        return key;
    }

    //=========================================================================
    // Static methods
    //=========================================================================

    /**
     * The default order for IndexEntries. (Key, Group and Slot ascending).
     */
    public static final Comparator ORDER = new IndexEntryComparator();
    
    /**
     * Read all indexes from an index-chunk.
     * 
     * @param chunk	Index-chunk to iterate / read from.
     * @return	List of IndexEntries for all the indexes contained in the chunk.
     */
    public static ArrayList readAll(Chunk chunk) throws IOException
    {
        // Create list large enough to fit all potential values. //
        ArrayList list;
        // A null chunk yields an empty list, never null.
        if (chunk != null)
        {
            // Entries are a fixed 6 bytes and a trailing partial entry is ignored; for example, 20
            // bytes give 3 entries.
            int count = chunk.size() / 6;
            list = new ArrayList(count);

            // Convert and add all entries. //
            for (int i = 0; i < count; i++)
                list.add(new IndexEntry(chunk, i * 6));
        }
        else
            list = new ArrayList(0);

        return list;
    }
}
