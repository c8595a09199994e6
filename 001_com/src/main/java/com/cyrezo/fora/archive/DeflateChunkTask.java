/*
 * Deflates one chunk for DeflateArchiveTask. Its arguments are the byte count, the
 * TrackingInputStream, the DataOutputStream for sizes, the DigestOutputStream for data and an
 * optional ProgressMonitor. It updates the CRC with the uncompressed bytes, deflates them, writes
 * the compressed bytes and their size, and counts the chunk.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class DeflateChunkTask extends NullResultTask
{
  final CRC32 crc;

  final byte[] inBuffer;

  final Deflater deflater;

  final byte[] outBuffer;

  final SyncCounter counter;

  DeflateChunkTask(CRC32 crc, byte[] inBuffer, Deflater deflater, byte[] outBuffer, SyncCounter counter)
  {
    super();
    this.crc = crc;
    this.inBuffer = inBuffer;
    this.deflater = deflater;
    this.outBuffer = outBuffer;
    this.counter = counter;
  }

  @Override
  public void exec() throws IOException
  {
    if (getArgs(4) != null)
      ((ProgressMonitor) getArgs(4)).checkAborted();
    if (((TrackingInputStream) getArgs(1)).getBytesRead() > 1910690975L)
      throw new IllegalArgumentException("Too big input (max ~= 1.7GB)");

    this.crc.update(this.inBuffer, 0, ((Integer) getArgs(0)).intValue());
    this.deflater.setInput(this.inBuffer, 0, ((Integer) getArgs(0)).intValue());
    // FULL_FLUSH ends the chunk on a byte boundary with a reset dictionary, so each chunk can be
    // inflated on its own.
    int r = this.deflater.deflate(this.outBuffer, 0, this.outBuffer.length, Deflater.FULL_FLUSH);
    ((DigestOutputStream) getArgs(3)).write(this.outBuffer, 0, r);
    ((DataOutputStream) getArgs(2)).writeInt(r);
    this.counter.increment();
  }
}
