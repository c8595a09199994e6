/*
 * Deflate archive type: extraction goes to Archives.decompressToFile with Deflater.DEFLATED, and
 * compression runs ExtractToFileTask.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;
import java.util.zip.Deflater;

class DeflateMethod extends AbstractArchiveType
{
  DeflateMethod(int zipCode, String name, String ext, String[] aliases, boolean continuable)
  {
    super(zipCode, name, ext, aliases, continuable);
  }

  @Override
  public boolean extract(InputStream z, File dest, File src, ProgressMonitor listener)
  {
    return Archives.decompressToFile(z, dest, src, Deflater.DEFLATED);
  }

  @Override
  public boolean compress(InputStream origin, File dest, File name, ProgressMonitor listener)
  {
    // name is the output file here; dest is handed on as the second argument of
    // Archives.compressStream.
    return new ExtractToFileTask(name, origin, dest, listener).invokeAsBoolean();
  }
}
