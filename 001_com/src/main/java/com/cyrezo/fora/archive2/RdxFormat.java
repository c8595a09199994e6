package com.cyrezo.fora.archive2;

import com.cyrezo.fora.util.EncodingConstants;

public interface RdxFormat extends EncodingConstants {
  /**
   * Written at header bytes 0-3 when an index is built. Rows share the header's 56-byte size, so
   * row n starts at n * 56.
   */
  byte[] MAGIC = new byte[] { 0x25, 0x52, 0x44, 0x58 };

  /*
  RDX file layout, 56-byte header followed by 56-byte entry records:

  Header:
  0-3     4   Magic
  24-39   16  FileUtils.computeDigest() of the zip file
  40-55   16  MD5 of all entry records

  Entry records sorted by nameHash, each entry is:

  +0-15   16  hash of the lowercased name part
  +16-31  16  hash of the lowercased full path
  +32-39  8   offset
  +40-47  8   size
  +48-51  4   disk
  +52-55  4   attributes
   */
}
