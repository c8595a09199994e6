/*
 * Base for archive extractors: keeps the target file and an optional progress monitor. Its
 * extract, finish and close methods do nothing, which leaves the writing to subclasses.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

public class ArchiveExtractor implements Closeable
{
  protected File file;

  protected ProgressMonitor listener;

  protected NullResultTask progressTask;

  public ArchiveExtractor(File target, ProgressMonitor listener)
  {
    this.file = target;
    this.listener = listener;
    this.progressTask = new ProgressNotifyTask(this.listener);
  }

  public void extractStream(File file, String name, InputStream entryStream)
  {
  }

  public void extractEntry(File entry, String outName)
  {
  }

  public void finish(boolean success)
  {
  }

  public File getFile()
  {
    return this.file;
  }

  /**
   * Runs the monitor's abort check through ProgressNotifyTask, then lets the monitor veto the
   * entry, passing a File made from name when entry is null; without a monitor every entry passes.
   */
  public boolean shouldExtract(File entry, String name)
  {
    boolean ext = true;

    this.progressTask.invoke();
    if (this.listener != null)
      ext = entry != null ? this.listener.accept(entry) : this.listener.accept(new File(name));

    return ext;
  }

  @Override
  public void close()
  {
  }
}
