/*
 * Adds the files of one directory to a zip stream under a path prefix. Subdirectories are handled
 * by recursing through Archives.zipDirectory, with the prefix extended by the name and "/". The
 * monitor may filter files and abort the run, and it receives each file's length as progress. An
 * optional FileResolver supplies a substitute file whose content is stored instead and which is
 * deleted afterwards. On abort or a copy error, rawOut is closed.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;
import java.io.OutputStream;

import lombok.SneakyThrows;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

class ZipDirectoryTask extends NullResultTask
{
  final File dir;

  final ProgressMonitor listener;

  final String prefix;

  final ZipArchiveOutputStream zipOut;

  final boolean storeOnly;

  final OutputStream rawOut;

  final FileResolver fileMapper;

  ZipDirectoryTask(File dir, ProgressMonitor listener, String prefix, ZipArchiveOutputStream zipOut, boolean storeOnly,
      OutputStream rawOut, FileResolver fileMapper)
  {
    super();
    this.dir = dir;
    this.listener = listener;
    this.prefix = prefix;
    this.zipOut = zipOut;
    this.storeOnly = storeOnly;
    this.rawOut = rawOut;
    this.fileMapper = fileMapper;
  }

  @Override
  @SneakyThrows
  public void exec()
  {
    // listFiles gives null when dir is not a directory or cannot be read; nothing is added then.
    File[] files = dir.listFiles();
    if (files != null)
      for (File f : files)
      {
        if (this.listener == null || this.listener.accept(f))
        {
          if (f.isDirectory())
          {
            Archives.zipDirectory(this.prefix + f.getName() + "/", f, this.zipOut,
                this.storeOnly, this.rawOut, this.listener, this.fileMapper);
          }
          else
          {
            if (this.listener != null)
            {
              if (this.listener.isAborted())
                IoUtils.closeQuietly(this.rawOut);
              this.listener.checkAborted();
            }

            Throwable ew = null;
            ZipArchiveEntry entry = Archives.newZipEntry(this.prefix + f.getName());

            File rf = this.fileMapper != null ? this.fileMapper.resolve(f) : null;
            File file = rf != null ? rf : f;

            // For STORED entries, size and CRC are taken from the resolved file before
            // putArchiveEntry, because the zip library needs them up front when writing to a plain
            // stream.
            if (this.storeOnly)
            {
              entry.setMethod(ZipArchiveEntry.STORED);
              entry.setSize(file.length());
              entry.setCrc(Archives.computeCrc32(file));
            }
            this.zipOut.putArchiveEntry(entry);
            // Copy errors are held so that the substitute is deleted and the entry closed before
            // the error is rethrown.
            try
            {
              IoUtils.copyFileTo(file, this.zipOut, 1, this.listener, Long.MAX_VALUE, -1);
            }
            catch (Throwable ex)
            {
              ew = ex;
            }
            if (rf != null)
              FileUtils.deleteRecursively(rf);
            this.zipOut.closeArchiveEntry();
            if (ew != null)
            {
              IoUtils.closeQuietly(this.rawOut);
              throw ew;
            }
            // Progress uses the length of the listed file, not that of the substitute.
            if (this.listener != null)
              this.listener.advance(f.length());
          }
        }
      }
  }
}
