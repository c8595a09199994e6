package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.ThrowableWrapper;

/** Updates the progress counters of a DictionaryParser. */
class ProgressReporter implements Runnable {

  /** counter for progress updates, every 1000 pages */
  private long count;

  /** Reader for the input stream. */
  final LimitedInputStream reader;

  /** number of bytes in the definition file. */
  final long length;

  /** parent dictionary parser */
  final DictionaryParser owner;

  /**
   * Creates a new progress runnable.
   *
   * @param owner DictionaryParser that owns the progress counters.
   * @param reader input stream being read.
   * @param length Number of bytes in the definition file.
   */
  ProgressReporter(DictionaryParser owner, LimitedInputStream reader, long length) {
    this.owner = owner;
    this.reader = reader;
    this.length = length;
    this.count = 0;
  }

  @Override
  public void run() {
    try {
      // Fires on the first call and then every 1000th: calls 1, 1001, 2001.
      if ((count++ % 1000) == 0) {
        owner.progress.onProgress(reader.getBytesRead(), length);
        owner.progress.checkAborted();
      }
    } catch (Exception e) {
      // run cannot throw checked exceptions, so aborts and I/O errors are wrapped to escape it.
      throw new ThrowableWrapper(e);
    }
  }
}
