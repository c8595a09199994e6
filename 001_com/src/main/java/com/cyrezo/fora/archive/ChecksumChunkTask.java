/*
 * Reads up to one buffer of bytes from the TrackingInputStream given as the first argument, stores
 * the count in the shared counter and folds only those bytes into the shared CRC32.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.util.zip.CRC32;

class ChecksumChunkTask extends NullResultTask
{
  final SyncCounter rem;

  final byte[] buffer;

  final CRC32 crc;

  ChecksumChunkTask(SyncCounter rem, byte[] buffer, CRC32 crc)
  {
    super();
    this.rem = rem;
    this.buffer = buffer;
    this.crc = crc;
  }

  @Override
  public void exec()
  {
    this.rem.set(((TrackingInputStream) getArgs(0)).read(this.buffer, 0, this.buffer.length));
    if (this.rem.get() > 0)
      this.crc.update(this.buffer, 0, this.rem.get());
  }
}
