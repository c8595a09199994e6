/*
 * Called once per line of the DSL pass. On calls 1, 1001, 2001 and so on, it reports bytes read
 * from the raw file against its length and lets the monitor check for abort. Any exception is
 * wrapped in ThrowableWrapper, since run cannot throw checked ones.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.core.ThrowableWrapper;

class ProgressTicker implements Runnable {
  private long counter;
  final TrackingInputStream reader;
  final long length;
  final DslImporter owner;

  ProgressTicker(DslImporter owner, TrackingInputStream tracker, long length) {
    this.owner = owner;
    reader = tracker;
    this.length = length;
    counter = 0;
  }

  @Override
  public void run() {
    try {
      if (counter++ % 1000 == 0) {
        owner.listener.onProgress(reader.getBytesRead(), length);
        owner.listener.checkAborted();
      }
    } catch (Exception err) {
      throw new ThrowableWrapper(err);
    }
  }
}
