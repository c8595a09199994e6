package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.index.PositionEntry;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * This task reads a segment, merges the entries with equal keys and writes them to the keys and
 * values files.
 */
class SegmentMerger extends NullResultTask {
  final IndexWriter writer;
  
  SegmentMerger(IndexWriter writer) {
    this.writer = writer;
  }
  
  /**
   * One segment has to fit in memory in its entirety.
   */
  @Override
  public void prepare() throws IOException {
    // Argument 0 is the Segment to merge; all its lines are held in memory at once.
    Segment segment = (Segment) getArg(0);
    // Get the lines.
    ArrayList lines = new ArrayList(300000 / Math.max(1, writer.segmentCount));
    BufferedReader r = BomSkippingReader.openBufferedReader(new FileInputStream(segment.getFile()), StringUtils.CHARSET);
    String line = null;
    while ((line = r.readLine()) != null)
      lines.add(line);
    r.close();
    
    // Sort the lines.
    Collections.sort(lines, new LineComparator(this));
    
    // merge the entries and sort them.
    ArrayList entries = new ArrayList(lines.size());
    for (Iterator i = lines.iterator(); i.hasNext();) {
      IndexEntry entry = new IndexEntry((String) i.next());
      
      // join the data sets of entries with equal keys
      int index = Collections.binarySearch(entries, entry, new KeyObjectComparator(this));
      if (index >= 0) {
        IndexEntry before = (IndexEntry) entries.get(index);
        // The duplicate's piece is appended to the first entry and gets no line of its own.
        before.offsets.add(Long.valueOf(entry.offset));
        before.lengths.add(Long.valueOf(entry.length));
      } else {
        int insertionPoint = -(index + 1);
        entries.add(insertionPoint, entry);
        
        // join entry.offset into entry.offsets
        entry.offsets.add(Long.valueOf(entry.offset));
        entry.lengths.add(Long.valueOf(entry.length));
      }
    }
    
    // Sort again, this time by key.
    Collections.sort(entries, new KeyStringComparator(this));
    
    // go through the merged and sorted entries again and write the output.
    for (Iterator i = entries.iterator(); i.hasNext();) {
      IndexEntry entry = (IndexEntry) i.next();
      
      ArrayList offsets = entry.offsets;
      ArrayList lengths = entry.lengths;
      
      // Calculate array size.
      int blockSize = 0;
      // Total bytes of all pieces of this key, as an int.
      for (Iterator j = lengths.iterator(); j.hasNext();)
        blockSize += ((Long) j.next()).intValue();
      
      // Read the block from the tmp file in array buffer.
      if (writer.buffer.length < blockSize) {
        writer.buffer = new byte[blockSize];
      }
      // Read segments into the buffer.
      int offset = 0;
      for (int j = 0; j < offsets.size(); j++) {
        writer.tempReader.seek(((Long) offsets.get(j)).longValue());
        int length = ((Long) lengths.get(j)).intValue();
        // Pieces are concatenated in line order; offset ends as the bytes actually read.
        offset += writer.tempReader.read(writer.buffer, offset, length);
      }
      
      // Sort the entries if necessary (post-sort)
      if (writer.sortKeys) {
        // Records are 6 bytes each; trailing bytes are left in place. 20 bytes give 3 records and
        // 2 leftover bytes.
        int entryCount = offset / 6;
        ArrayList indices = new ArrayList(entryCount);
        for (int j = 0; j < entryCount; j++) {
          indices.add(new com.cyrezo.fora.index.IndexEntry(writer.buffer, j * 6));
        }
        Collections.sort(indices, com.cyrezo.fora.index.IndexEntry.ORDER);
        for (int j = 0; j < entryCount; j++) {
          ((com.cyrezo.fora.index.IndexEntry) indices.get(j)).writeTo(writer.buffer, j * 6);
        }
      }
      
      // Runs after the key sort when both flags are set, so it decides the final order.
      if (writer.sortValues) {
        int entryCount = offset / 6;
        ArrayList entries2 = new ArrayList(entryCount);
        for (int j = 0; j < entryCount; j++) {
          entries2.add(new PositionEntry(writer.buffer, j * 6));
        }
        Collections.sort(entries2, PositionEntry.ORDER);
        for (int j = 0; j < entryCount; j++) {
          ((PositionEntry) entries2.get(j)).writeTo(writer.buffer,
              j * 6);
        }
      }
      
      // finally, write everything
      byte[] byteKey = entry.key.getBytes(StringUtils.CHARSET);
      // Writes the line form IndexReader parses: key, tab, Base64 offset, tab, Base64 length,
      // newline.
      writer.keyOut.write(byteKey);
      writer.keyOut.write('\t');
      
      // this offset is relative to the whole values file.
      writer.keyOut.write(StringUtils.toBase64Digits(writer.dataOffset).getBytes(StringUtils.CHARSET));
      writer.keyOut.write('\t');
      byte[] blob = StringUtils.toBase64Digits(offset).getBytes(StringUtils.CHARSET);
      writer.keyOut.write(blob);
      writer.keyOut.write('\n');
      // The bytes follow at dataOffset, so dataOffset must grow by exactly the length written.
      writer.valueOut.write(writer.buffer, 0, offset);
      writer.dataOffset += offset;
    }
    
    // Flush the result to disk.
    segment.flush();
  }
}
