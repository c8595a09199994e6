/*
 * Writes one entry's stream to a file under the extractor's target folder if shouldExtract accepts
 * it, after checking that the resolved path stays inside that folder.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;

class ExtractEntryTask extends NullResultTask
{
  final File file;

  final String name;

  final InputStream entryStream;

  final FileSystemExtractor extractor;

  ExtractEntryTask(FileSystemExtractor extractor, File file, String name, InputStream entryStream)
  {
    super();
    this.extractor = extractor;
    this.file = file;
    this.name = name;
    this.entryStream = entryStream;
  }

  @Override
  public void exec()
  {
    if (this.extractor.shouldExtract(this.file, this.name))
    {
      File dest = resolveEntry(this.extractor.getFile(), this.name);
      IoUtils.copyToFile(this.entryStream, dest, 2, this.extractor.listener);
    }
  }

  private static File resolveEntry(File base, String name)
  {
    Path root = base.toPath().toAbsolutePath().normalize();
    // Both paths are normalized, so a name such as "a/../../x" resolves outside root and throws
    // before anything is copied.
    if (!new File(base, name).toPath().toAbsolutePath().normalize().startsWith(root))
      throw new IllegalArgumentException("Entry outside target folder: " + name);
    return new File(base, name);
  }
}
