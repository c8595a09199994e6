package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileEntry;
import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

/**
 * Looks up keys in a sorted keys file and reads their values from the values file.
 */
public class IndexReader implements IoHelper, EncodingConstants {
  /** Temporary buffer. */
  private final byte[] buffer = new byte[8192];
  /** File containing the keys. */
  private FileEntry keyFile;
  /** File containing the values. */
  private FileEntry valueFile;
  /** File access, or null when not opened. */
  private SeekableInput keyAccess;
  /** File access, or null when not opened. */
  private SeekableInput valueAccess;
  /** Size of the open file. */
  private long fileLength;
  /** Random generator. */
  private Random random;
  
  /**
   * Nothing is opened here; open() must succeed before any lookup.
   */
  public IndexReader(FileEntry keyFile, FileEntry valueFile) {
    this.keyFile = keyFile;
    this.valueFile = valueFile;
  }
  
  /**
   * suffixes[0] names the keys file and suffixes[1] the values file, both in dir, so the array
   * needs at least two elements.
   */
  public IndexReader(File dir, String[] suffixes) {
    this(
        new FileEntry(dir, suffixes[0]),
        new FileEntry(dir, suffixes[1], true));
  }
  
  /**
   * fileLength is taken from the keys file and bounds every seek in this class. Returns true only
   * when both files opened; an exception is logged and yields false.
   */
  public boolean open() {
    try {
      keyAccess = keyFile.open();
      fileLength = keyFile.getFile().length();
      valueAccess = valueFile.open();
      return keyAccess != null && valueAccess != null;
    } catch (Exception ex) {
      CommonUtils.logException(ex);
      return false;
    }
  }
  
  /**
   * Only the keys file is checked, although lookups of values also need valueAccess.
   */
  public boolean isOpen() {
    return keyAccess != null;
  }
  
  /**
   * Each file is closed in its own try so that a failure closing the keys file still lets the
   * values file close.
   */
  public void close() {
    try {
      // Close the keys file.
      if (keyAccess != null) keyAccess.close();
      keyAccess = null;
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    try {
      // Close the values file.
      if (valueAccess != null) valueAccess.close();
      valueAccess = null;
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
  }
  
  /**
   * Returns the key of a randomly chosen line in the keys file.
   */
  public String randomLine() {
    // Abort quickly if not open.
    if (!isOpen() || fileLength == 0)
      return null;
    // Created on first use and reused for later calls.
    if (random == null) random = CommonUtils.getRandom();
    try {
      // offset is in [0, fileLength - 1), so it may land anywhere inside a line but never on the
      // final linefeed, after which no key starts.
      int offset = random.nextInt((int) fileLength - 1);
      
      // Start scanning for newlines at the initial offset.
      keyAccess.seek(offset);
      
      // Scan backwards until a linefeed is found.
      while (0 <= offset && keyAccess.read() != '\n') {
        // If no linefeed precedes the offset, offset ends at -1 and start becomes 0, the first
        // line.
        if (0 <= --offset) keyAccess.seek(offset);
      }
      
      // Skip past the linefeed.
      int start = offset + 1;
      // end stops at the tab or at fileLength, so end - start is the key length in bytes.
      long end = start;
      keyAccess.seek(end);
      
      // Read until the next tab character.
      while (end < fileLength && keyAccess.read() != '\t') {
        if (fileLength <= ++end)
          break;
        keyAccess.seek(end);
      }
      
      int length = (int) (end - start);
      byte[] flat = new byte[length];
      keyAccess.seek(start);
      keyAccess.read(flat, 0, length);
      
      String result = new String(flat, 0, length, StringUtils.CHARSET);
      // A line that starts with a tab has an empty key and is reported as null.
      return result.length() == 0 ? null : result;
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    return null;
  }
  
  /**
   * Turn up an array of words matching the initial sequence.
   */
  public String[] suggest(String word, int maxCount) {
    // Returns keys starting with word, deduplicated and sorted, taken from at most maxCount lines
    // near the search position; errors are logged and give what was collected so far.
    HashSet<String> resultSet = new HashSet<String>(maxCount);
    ArrayList<String> words = new ArrayList<String>(maxCount * 2);
    try {
      // A maxCount other than -1 makes findBlock start at the probed line without backing up.
      String flat = findBlock(word, maxCount);
      int limit = flat.length();
      for (int i = 0; i < limit;) {
        int next = i + 1;
        while (next < limit && flat.charAt(next) != '\n')
          next++;
        // Check if the block is empty.
        if (next == i + 1) break;
        // Get the first entry.
        int delim1 = i, delim2 = delim1 + 1;
        while (delim1 < limit && flat.charAt(delim1) != '\t')
          delim1++;
        delim2 = delim1 + 1;
        while (delim2 < limit && flat.charAt(delim2) != '\t')
          delim2++;
        
        // ok, add this title but continue.
        words.add(flat.substring(i, delim1));
        
        // Stops once maxCount keys have been collected, even if later lines would match.
        if (words.size() >= maxCount)
          break;
        
        i = next + 1;
      }
      
      // Reduce size by thinning out, by searching the first matching word.
      int index = words.indexOf(word);
      if (0 <= index) {
        for (int i = index; i < words.size(); i++) {
          if (words.get(i).startsWith(word))
            resultSet.add(words.get(i));
        }
      } else {
        for (String w : words) {
          if (w.startsWith(word)) resultSet.add(w);
        }
      }
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    
    ArrayList<String> resultList = new ArrayList<String>(resultSet);
    Collections.sort(resultList);
    
    return resultList.toArray(new String[resultList.size()]);
  }
  
  /**
   * Returns the value for the word.
   */
  public String getValue(String word) {
    // Lines have the form key, tab, Base64 offset, tab, Base64 length, newline. Returns null when
    // the key is not in the block or on error.
    try {
      // -1 makes findBlock back up half a buffer, so lines just before the probed one are also
      // searched.
      String flat = findBlock(word, -1);
      int limit = flat.length();
      for (int i = 0; i < limit;) {
        // Get the first entry.
        int next = i + 1;
        while (next < limit && flat.charAt(next) != '\n')
          next++;
        // Check if the block is empty.
        if (next == i + 1) break;
        int delim1 = i, delim2 = delim1 + 1;
        while (delim1 < limit && flat.charAt(delim1) != '\t')
          delim1++;
        delim2 = delim1 + 1;
        while (delim2 < limit && flat.charAt(delim2) != '\t')
          delim2++;
        if (flat.substring(i, delim1).equals(word)) {
          // The offset and length are Base64 digits between the tabs and up to the newline, and
          // address the values file.
          long valueOffset = StringUtils.parseBase64Range(flat, delim1 + 1, delim2);
          long valueLength = (int) StringUtils.parseBase64Range(flat, delim2 + 1, next);
          // Read the value from storage.
          byte[] data = new byte[(int) valueLength];
          valueAccess.seek(valueOffset);
          valueAccess.read(data, 0, (int) valueLength);
          return new String(data, 0, (int) valueLength, StringUtils.CHARSET);
        }
        i = next + 1;
      }
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    return null;
  }
  
  /**
   * Returns the value for the word, either read into memory or backed by the values file.
   */
  public Chunk openValue(String word, boolean toMemory) {
    try {
      String flat = findBlock(word, -1);
      int limit = flat.length();
      for (int i = 0; i < limit;) {
        // Get the first entry.
        int next = i + 1;
        while (next < limit && flat.charAt(next) != '\n')
          next++;
        // Check if the block is empty.
        if (next == i + 1) break;
        int delim1 = i, delim2 = delim1 + 1;
        while (delim1 < limit && flat.charAt(delim1) != '\t')
          delim1++;
        delim2 = delim1 + 1;
        while (delim2 < limit && flat.charAt(delim2) != '\t')
          delim2++;
        if (flat.substring(i, delim1).equals(word)) {
          long valueOffset = StringUtils.parseBase64Range(flat, delim1 + 1, delim2);
          long valueLength = StringUtils.parseBase64Range(flat, delim2 + 1, next);
          // toMemory reads the whole value now; otherwise the Chunk is given valueAccess itself
          // and reads from it later.
          if (toMemory) {
            // Read the value to memory.
            byte[] data = new byte[(int) valueLength];
            valueAccess.seek(valueOffset);
            valueAccess.read(data, 0, (int) valueLength);
            return new Chunk(data, valueLength);
          } else {
            // Read lazily from the values file.
            return new Chunk(valueAccess, valueOffset, valueLength);
          }
        }
        i = next + 1;
      }
    } catch (Exception ex) {
      CommonUtils.logException(ex);
    }
    return null;
  }
  
  /**
   * Read and convert a key at the specified offset into the keys file.
   */
  public String readKeyAt(int offset) throws UnsupportedEncodingException {
    // Count the bytes up to the next tab.
    keyAccess.seek(offset);
    
    int length = 0;
    while (keyAccess.read() != '\t')
      length++;
    byte[] work = new byte[length];
    
    keyAccess.seek(offset);
    keyAccess.read(work, 0, length);
    return new String(work, 0, length, StringUtils.CHARSET);
  }
  
  /**
   * Binary search for the key and return the lines around it.
   */
  private String findBlock(String word, int maxBlock) throws UnsupportedEncodingException {
    // do a binary search
    long min = 0, max = fileLength;
    long bufferStart = 0;
    while (min < max) {
      long span = max - min;
      // Probe the middle of the range.
      long mid = (min + max) / 2;
      keyAccess.seek(mid);
      
      // Search for the first LF character before the given offset.
      while (0 <= mid && keyAccess.read() != '\n') {
        if (0 <= --mid)
          keyAccess.seek(mid);
      }
      // bufferStart always holds the start of the last probed line, the match or a nearby line
      // when there is none.
      bufferStart = mid + 1;
      long bufferEnd = bufferStart;
      keyAccess.seek(bufferEnd);
      while (bufferEnd < fileLength && keyAccess.read() != '\t') {
        if (fileLength <= ++bufferEnd)
          break;
        keyAccess.seek(bufferEnd);
      }
      
      // Compare the words.
      int length = (int) (bufferEnd - bufferStart);
      byte[] work = new byte[length];
      keyAccess.seek(bufferStart);
      keyAccess.read(work, 0, length);
      
      int diff = word.compareTo(new String(work, 0, length, StringUtils.CHARSET));
      if (diff < 0) {
        // The bounds move to line starts, so a probe can hit the same line again; the span check
        // below ends the loop then.
        max = bufferStart;
      } else if (0 < diff) {
        min = bufferStart;
      } else {
        break;
      }
      // Stop when the range no longer shrinks.
      if (max - min == span)
        break;
    }
    
    // read the blocks around the match
    boolean secondaryBuffer = maxBlock == -1;
    // With maxBlock -1 and a line past the file start, reading starts 4096 bytes (half the buffer)
    // before the line so lines on both sides are in the block.
    long pickupAt = secondaryBuffer && bufferStart != 0 ? Math.max(0, bufferStart - buffer.length / 2) : bufferStart;
    keyAccess.seek(pickupAt);
    // Reads at most 8192 bytes and never past the end of the file.
    int joined = keyAccess.read(buffer, 0, (int) Math.min(buffer.length, fileLength - pickupAt));
    int tmin = 0, tmax = joined - 1;
    // pickupAt may fall inside a line, so bytes up to and including the first linefeed are
    // dropped.
    if (secondaryBuffer && pickupAt != 0) {
      // Strip a partial line.
      while (tmin < buffer.length && buffer[tmin] != '\n')
        tmin++;
      tmin++;
    }
    // Trims the trailing partial line; tmax then points just past the last linefeed, so the block
    // holds whole lines only.
    while (0 <= tmax && buffer[tmax] != '\n')
      tmax--;
    tmax++;
    return new String(buffer, tmin, tmax - tmin, StringUtils.CHARSET);
  }
}
