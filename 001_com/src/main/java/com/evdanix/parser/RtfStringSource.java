package com.evdanix.parser;

import java.io.IOException;

/**
 * An RTF source taking a {@link String} as input.
 */
public class RtfStringSource implements IRtfSource {

  private final String data;
  /**
   * Next position to read, from 0 to data.length().
   */
  private int index;

  /**
   * Constructor.
   *
   * @param data the RTF source code to parse.
   */
  public RtfStringSource(final String data) {
    this.data = data;
  }

  @Override
  public int read() {
    // Returns -1 at end, otherwise a char value 0 to 65535.
    return index == data.length() ? -1 : data.charAt(index++);
  }

  @Override
  public void unread(final int character) throws IOException {
    // Only steps back one position; the passed character is ignored.
    if (index == 0) {
      throw new IOException("Unread not possible");
    }
    --index;
  }

  @Override
  public int read(final byte[] buffer) {
    throw new UnsupportedOperationException();
  }
}
