/*
 * Compresses a stream, or the source file when no stream is given, into gzip output whose extra
 * field lists the compressed size of each chunk. Input is deflated chunk by chunk into one temp
 * file while each chunk's size goes into a second temp file. This is needed because the header
 * holding the size table must come before the data, yet the chunk count is known only at the end.
 * The header, the table, the copied data and a CRC32 and length trailer then go to the output.
 * Returns true only if every step finished.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.cache.CacheBuffer;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.cache.TempFolder;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.BooleanTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class DeflateArchiveTask extends BooleanTask
{
  final InputStream input;

  final File sourceFile;

  final ProgressMonitor listener;

  final OutputStream output;

  DeflateArchiveTask(InputStream input, File sourceFile, ProgressMonitor listener, OutputStream output)
  {
    this.input = input;
    this.sourceFile = sourceFile;
    this.listener = listener;
    this.output = output;
  }

  @Override
  public Object execute()
  {
    boolean success = false;

    byte[] inBuffer = new byte[65536];
    byte[] outBuffer = new byte[65536];
    String tsName = CommonUtils.randomToken();
    String rawName = CommonUtils.randomToken();

    CRC32 checksum = new CRC32();
    checksum.reset();

    TrackingInputStream src = null;
    TempFolder tf = null;
    DataOutputStream ts = null;
    DigestOutputStream raw = null;
    DataInputStream tsIn = null;
    BufferedInputStream rawIn = null;
    DigestOutputStream zipOut = null;

    try
    {
      // A given stream takes precedence over sourceFile.
      src = new TrackingInputStream(this.input != null ? this.input : new FileInputStream(this.sourceFile));
      if (this.listener != null)
        src.setProgressListener(this.listener);

      tf = new TempFolder(new CacheBuffer(CommonUtils.getOrCreateFile("DZCompressor", true), (2 << 12), (2 << 14), (2 << 18), 4, true));
      ts = new DataOutputStream(tf.openOutput(tsName));
      raw = new DigestOutputStream(tf.openOutput(rawName));

      SyncCounter bc = new SyncCounter(0);
      Deflater dz = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
      // Each read takes at most 58315 bytes, the same chunk length later written to the header,
      // and each read becomes one chunk with one entry in the size table.
      for (int r; (r = src.read(inBuffer, 0, 58315)) != -1;)
        new DeflateChunkTask(checksum, inBuffer, dz, outBuffer, bc).invoke(r, src, ts, raw, this.listener);
      // finish and the loop below drain the deflater's closing output into the raw data; these
      // bytes get no entry in the size table.
      dz.finish();
      while (!dz.finished())
      {
        int r = dz.deflate(outBuffer, 0, outBuffer.length);
        raw.write(outBuffer, 0, r);
      }
      dz.end();

      // The temp streams are closed before they are reopened for reading, so their data is
      // complete when read back.
      src.close();
      ts.close();
      raw.close();

      tsIn = new DataInputStream(new BufferedInputStream(tf.openInput(tsName)));
      rawIn = new BufferedInputStream(tf.openInput(rawName));

      zipOut = new DigestOutputStream(this.output);
      // gzip header: magic, deflate method, extra field flag, zero mtime, extra flags, OS
      Archives.writeLittleEndianShort(zipOut, 35615);
      zipOut.write(8);
      zipOut.write(4);
      Archives.writeLittleEndianInt(zipOut, 0L);
      zipOut.write(2);
      zipOut.write(3);
      // extra field "RA": version, chunk length, chunk count and the compressed chunk sizes
      Archives.writeLittleEndianShort(zipOut, 10 + 2 * bc.get());
      zipOut.write(82);
      zipOut.write(65);
      // The subfield length leaves out the 4 id and length bytes, so 3 chunks give 12.
      Archives.writeLittleEndianShort(zipOut, 6 + 2 * bc.get());
      Archives.writeLittleEndianShort(zipOut, 0);
      Archives.writeLittleEndianShort(zipOut, 58315);
      Archives.writeLittleEndianShort(zipOut, bc.get());
      for (int n = 0; n < bc.get(); n++)
        Archives.writeLittleEndianShort(zipOut, tsIn.readInt()); // compressed chunk sizes
      int read;
      while ((read = rawIn.read(inBuffer, 0, inBuffer.length)) != -1)
        zipOut.write(inBuffer, 0, read);

      // gzip trailer: CRC32 and uncompressed size
      Archives.writeLittleEndianInt(zipOut, checksum.getValue());
      Archives.writeLittleEndianInt(zipOut, src.getBytesRead());

      zipOut.close();

      // Set only after zipOut closes, so any exception along the way leaves the result false.
      success = true;
    }
    catch (Exception ex)
    {
      CommonUtils.logException(ex);
    }
    finally
    {
      IoUtils.closeQuietly((Closeable) src);
      IoUtils.closeQuietly(tf);
      IoUtils.closeQuietly((Closeable) ts);
      IoUtils.closeQuietly((Closeable) raw);
      IoUtils.closeQuietly((Closeable) tsIn);
      IoUtils.closeQuietly((Closeable) rawIn);
      IoUtils.closeQuietly((Closeable) zipOut);
    }

    return Boolean.valueOf(success);
  }
}
