package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.core.util.EncodingConstants;

/**
 * Public configuration of the zip file index format.
 */
public interface IndexFormat extends EncodingConstants {

  /** ZIP index file header magic value */
  public static final byte[] MAGIC = {0x25, 0x52, 0x44, 0x58};

}
