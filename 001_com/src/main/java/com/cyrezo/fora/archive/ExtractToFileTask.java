/*
 * Compresses origin into the file name through Archives.compressStream and closes both streams. On
 * failure it deletes the output file unless that file existed before. Errors are logged and give
 * false.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.task.BooleanTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class ExtractToFileTask extends BooleanTask
{
  final File name;

  final InputStream origin;

  final File dest;

  final ProgressMonitor listener;

  ExtractToFileTask(File name, InputStream origin, File dest, ProgressMonitor listener)
  {
    super();
    this.name = name;
    this.origin = origin;
    this.dest = dest;
    this.listener = listener;
  }

  @Override
  public Object execute()
  {
    boolean success = false;
    // Checked before FileOutputStream creates the file; if checked afterwards it would always be
    // true, and a failed new file would be kept.
    boolean exists = this.name.exists();
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(this.name);
      success = Archives.compressStream(this.origin, this.dest, out, this.listener);
    }
    catch (Exception ex)
    {
      CommonUtils.logException(ex);
    }
    finally
    {
      // origin is closed here, so the caller must not reuse it.
      IoUtils.closeQuietly((Closeable) this.origin);
      IoUtils.closeQuietly((Closeable) out);
      if (!success && !exists)
        FileUtils.deleteRecursively(this.name);
    }

    return Boolean.valueOf(success);
  }
}
