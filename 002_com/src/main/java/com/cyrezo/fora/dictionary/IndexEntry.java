package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.HashId;
import com.cyrezo.fora.core.util.StringUtils;

import java.util.ArrayList;

/**
 * One key line of a segment file.
 */
public class IndexEntry {
  /** The entry's key (normalized). */
  public String key;
  /** Offset in the temporary file. */
  public long offset;
  /** The length of an entry. */
  public long length;
  /** Offsets, only used within segments. */
  public ArrayList offsets = new ArrayList(8);
  /** Lengths, only used within segments. */
  public ArrayList lengths = new ArrayList(8);
  
  private HashId cachedKey = null;
  
  /**
   * Parses a line of the form key, tab, offset, tab, length.
   */
  public IndexEntry(String line) {
    // A line without two tabs makes substring throw.
    int t1 = line.indexOf("\t");
    int t2 = line.indexOf("\t", t1 + 1);
    
    key = line.substring(0, t1);
    offset = StringUtils.parseBase64(line.substring(t1 + 1, t2));
    length = StringUtils.parseBase64(line.substring(t2 + 1));
  }
  
  /**
   * Computed once and cached, so key must not change after the first call. An encoding failure
   * hashes an empty byte array.
   */
  public HashId getKeyObject() {
    if (cachedKey == null) {
      byte[] buf;
      try {
        buf = key.getBytes(StringUtils.CHARSET);
      } catch (Exception ex) {
        buf = new byte[0];
      }
      cachedKey = HashId.fromBytes(buf, 0, buf.length);
    }
    return cachedKey;
  }
  
  /**
   * Equality and hash use only key, so entries with different offsets compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    
    IndexEntry that = (IndexEntry) o;
    
    if (key != null ? !key.equals(that.key) : that.key != null) return false;
    
    return true;
  }
  
  @Override
  public int hashCode() {
    return (key != null ? key.hashCode() : 0);
  }
}
