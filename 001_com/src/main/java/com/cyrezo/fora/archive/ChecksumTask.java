/*
 * Computes the CRC32 of the file given as the first argument by running ChecksumChunkTask over one
 * reused buffer until a read yields no bytes, and returns the value as a Long.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.LongTask;

import java.io.Closeable;
import java.io.File;
import java.util.zip.CRC32;

class ChecksumTask extends LongTask
{
  @Override
  public Object execute()
  {
    CRC32 crc = new CRC32();
    TrackingInputStream zis = null;
    // 2 << 15 is 65536 bytes.
    byte[] buffer = new byte[(2 << 15)];
    SyncCounter rem = new SyncCounter();
    try
    {
      zis = new TrackingInputStream((File) getArgs(0));
      do
      {
        new ChecksumChunkTask(rem, buffer, crc).invoke(zis);
      }
      while (rem.get() > 0);
    }
    catch (Exception ex)
    {
      // After a failure the CRC of the bytes read so far is still returned.
      CommonUtils.logException(ex);
    }
    finally
    {
      IoUtils.closeQuietly((Closeable) zis);
    }

    return Long.valueOf(crc.getValue());
  }
}
