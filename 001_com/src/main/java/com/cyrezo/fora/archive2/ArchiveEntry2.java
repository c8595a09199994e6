/*
 * Holds one archive entry's location, size, disk and attributes together with two cached 16-byte
 * hashes, and converts it to and from the 56-byte index record. The hashes are taken from the
 * lowercased last path segment and the lowercased full path. Entries built from a name compute the
 * hashes on first use. Entries built from a record take the hashes straight from the bytes and
 * keep a null name.
 */
package com.cyrezo.fora.archive2;

import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncLongCounter;

import java.math.BigInteger;
import java.util.Comparator;

public class ArchiveEntry2 implements RdxFormat {
  public String name = null;
  public long offset = -1;
  public long size = -1;
  public int disk = -1;
  public int attributes = -1;

  private byte[] nameHash = null;
  private byte[] pathHash = null;

  public static final Comparator ORDER = new EntryComparator();

  public ArchiveEntry2(byte[] bytes) {
    fromBytes(bytes);
  }

  public ArchiveEntry2(String name, long offset, long size, int disk, int attributes) {
    this.name = name;
    this.offset = offset;
    this.size = size;
    this.disk = disk;
    this.attributes = attributes;
  }

  /**
   * Cached on first call; for an entry read from a record the cached value comes from the bytes,
   * so its null name is never touched.
   */
  public byte[] nameHash() {
    if (nameHash == null) nameHash = hexToBytes(normalize(fileName(name)));
    return nameHash;
  }

  public byte[] pathHash() {
    if (pathHash == null) pathHash = hexToBytes(normalize(name));
    return pathHash;
  }

  public byte[] toBytes() {
    byte[] buf = new byte[56];

    System.arraycopy(nameHash(), 0, buf, 0, 16);
    System.arraycopy(pathHash(), 0, buf, 16, 16);
    System.arraycopy(SyncLongCounter.toBytes(offset), 0, buf, 32, 8);
    System.arraycopy(SyncLongCounter.toBytes(size), 0, buf, 40, 8);
    System.arraycopy(SyncCounter.toBytes(disk), 0, buf, 48, 4);
    System.arraycopy(SyncCounter.toBytes(attributes), 0, buf, 52, 4);

    return buf;
  }

  public void fromBytes(byte[] buf) {
    nameHash = slice(buf, 0);
    pathHash = slice(buf, 16);
    offset = SyncLongCounter.readLong(buf, 32);
    size = SyncLongCounter.readLong(buf, 40);
    disk = SyncCounter.readInt(buf, 48);
    attributes = SyncCounter.readInt(buf, 52);
  }

  /**
   * Returns the text after the last slash, e.g. "docs/img/Logo.PNG" gives "Logo.PNG".
   */
  public static String fileName(String path) {
    String[] parts = path.split("/");
    return parts[parts.length - 1];
  }

  public static String normalize(String name) {
    return Codecs.toLower(name);
  }

  public static byte[] hexToBytes(String hex) {
    byte[] buf = new byte[16];
    Codecs.md5Into(hex, buf, 0);
    return buf;
  }

  public static byte[] slice(byte[] bytes, int offset) {
    byte[] buf = new byte[16];
    System.arraycopy(bytes, offset, buf, 0, buf.length);
    return buf;
  }

  /**
   * Compares name hashes as unsigned big-endian numbers, so a first byte of 0x80 sorts after 0x7F;
   * the index is sorted and searched with this same order.
   */
  public static int compareByHash(ArchiveEntry2 e1, ArchiveEntry2 e2) {
    return new BigInteger(1, e1.nameHash()).compareTo(new BigInteger(1, e2.nameHash()));
  }
}
