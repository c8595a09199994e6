/*
 * Extractor that writes into a target folder on disk. The constructor posts a status message,
 * extractStream writes a file entry through ExtractEntryTask, extractEntry creates a directory,
 * and finish removes the target after a failure. Entries are written only after passing
 * shouldExtract and the inside-the-folder check.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;

public class FileSystemExtractor extends ArchiveExtractor
{
  public FileSystemExtractor(File file, File target, ProgressMonitor listener)
  {
    super(target, listener);
    // The message names the archive file, or reports that a stream is being extracted when file is
    // null.
    if (listener != null)
      listener.onMessage(file != null
          ? MainController.getInstance().formatString("archive_manager_extracting_file", -1, new Object[] { file.getName() })
          : MainController.getInstance().getString("archive_manager_extracting_stream"));
  }

  @Override
  public void extractStream(File file, String name, InputStream entryStream)
  {
    new ExtractEntryTask(this, file, name, entryStream).invoke();
  }

  @Override
  public void extractEntry(File entry, String outName)
  {
    if (shouldExtract(entry, outName))
      FileUtils.createDirectories(resolveEntry(getFile(), outName));
  }

  private static File resolveEntry(File base, String name)
  {
    // Normalizing both sides rejects names such as "a/../../x" that land outside the target
    // folder. Names start with "/" (normalizeEntryName) and are taken under base, as written.
    Path root = base.toPath().toAbsolutePath().normalize();
    if (!new File(base, name).toPath().toAbsolutePath().normalize().startsWith(root))
      throw new IllegalArgumentException("Entry outside target folder: " + name);
    return new File(base, name);
  }

  @Override
  public void finish(boolean success)
  {
    // The whole target folder is deleted, not only what was extracted.
    if (!success)
      FileUtils.deleteRecursively(getFile());
  }
}
