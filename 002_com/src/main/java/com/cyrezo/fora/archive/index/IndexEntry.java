package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Zip file entry index record.
 * Also provides routines to generate index entries.
 */
public class IndexEntry implements IndexFormat {

  /** archive entry name, complete path */
  public String name = null;

  /** offset in the archive of the entry data */
  public long offset = -1;

  /** length of the entry data */
  public long length = -1;

  /** volume number */
  public int volume = -1;

  /** flags relating to the entry */
  public int flags = -1;

  /** MD5 checksum for the filename portion */
  private byte[] nameHash = null;

  /** MD5 checksum for the entire filename */
  private byte[] keyHash = null;

  /** Comparator for zip file index entries. */
  public static final Comparator COMPARATOR = new EntryComparator();

  /**
   * Reads an index entry from an index record.
   *
   * @param data raw index record data.
   */
  public IndexEntry(byte[] data) {
    // name stays null for records read from the index; only the hashes and numeric fields are
    // restored.
    readFrom(data);
  }

  /**
   * Creates an index entry from the given values.
   *
   * @param name archive entry name.
   * @param offset offset of the entry data.
   * @param length length of the entry data.
   * @param volume volume number.
   * @param flags entry flags.
   */
  public IndexEntry(String name, long offset, long length, int volume, int flags) {
    this.name = name;
    this.offset = offset;
    this.length = length;
    this.volume = volume;
    this.flags = flags;
  }

  /**
   * MD5 hash of the file portion of the filename.
   */
  public byte[] getNameHash() {
    if (nameHash == null) {
      // Only the lower-cased last path segment is hashed, so dir/a.txt and other/A.TXT share a
      // name hash and sort together.
      nameHash = decodeHash(hashKey(lastPathSegment(name)));
    }

    return nameHash;
  }

  /**
   * MD5 hash of the entire filename.
   */
  public byte[] getKeyHash() {
    if (keyHash == null) {
      // The lower-cased whole path tells apart entries that share a file name.
      keyHash = decodeHash(hashKey(name));
    }

    return keyHash;
  }

  /**
   * Converts this zip file index entry into an array of bytes.
   */
  public byte[] toBytes() {
    // reserve space for the record
    byte[] data = new byte[56];

    // nameHash: bytes 0..15
    System.arraycopy(getNameHash(), 0, data, 0, 16);

    // keyHash: bytes 16..31
    System.arraycopy(getKeyHash(), 0, data, 16, 16);

    // offset: bytes 32..39
    System.arraycopy(MutableLong.toBytes(offset), 0, data, 32, 8);

    // length: bytes 40..47
    System.arraycopy(MutableLong.toBytes(length), 0, data, 40, 8);

    // volume: bytes 48..51
    System.arraycopy(MutableInt.toBytes(volume), 0, data, 48, 4);

    // flags: bytes 52..55
    System.arraycopy(MutableInt.toBytes(flags), 0, data, 52, 4);

    // This fixed 56-byte layout is mirrored by readFrom and by the 56-byte record stride in
    // ArchiveIndex, so all three must change together.
    return data;
  }

  /**
   * Reads an index entry from a raw index record.
   *
   * @param data record data to read.
   */
  public void readFrom(byte[] data) {
    // copy MD5 hashes
    nameHash = copyHash(data, 0);
    keyHash = copyHash(data, 16);

    // read numeric fields
    offset = MutableLong.readLong(data, 32);
    length = MutableLong.readLong(data, 40);
    volume = MutableInt.readInt(data, 48);
    flags = MutableInt.readInt(data, 52);
  }

  /**
   * Returns the final element from an archive path.
   *
   * @param path archive path.
   * @return final path element.
   */
  public static String lastPathSegment(String path) {
    String[] segments = path.split("/");
    // split drops trailing empty strings, so "dir/" yields "dir". A path of only slashes splits to
    // an empty array and makes this throw.
    return segments[segments.length - 1];
  }

  /**
   * Normalizes a string prior to MD5 encoding.
   *
   * @param key string to encode.
   * @return normalized string to encode.
   */
  public static String hashKey(String key) {
    // Lower-casing here makes every hash comparison case-insensitive.
    return StringUtils.toLower(key);
  }

  /**
   * Computes the MD5 hash value of a string.
   *
   * @param hash normalized string to hash.
   */
  public static byte[] decodeHash(String hash) {
    byte[] value = new byte[16];
    StringUtils.md5StringInto(hash, value, 0);
    return value;
  }

  /**
   * Creates a copy of an array slice as a standalone array.
   *
   * @param buffer start buffer.
   * @param offset start offset.
   * @return new byte array containing a hash copied from the buffer.
   */
  public static byte[] copyHash(byte[] buffer, int offset) {
    byte[] hash = new byte[16];
    System.arraycopy(buffer, offset, hash, 0, 16);
    return hash;
  }

  /**
   * Compares two entries by their name hashes.
   *
   * @return -1, 0, 1 if the first entry value is smaller, equal, or larger than the second entry.
   */
  public static int compareKeys(IndexEntry a, IndexEntry b) {
    // Signum 1 reads each hash as an unsigned big-endian number, so ordering follows unsigned byte
    // values.
    BigInteger aValue = new BigInteger(1, a.getNameHash());
    BigInteger bValue = new BigInteger(1, b.getNameHash());
    return aValue.compareTo(bValue);
  }
}
