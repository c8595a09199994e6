/*
 * Imports a tab-separated index file and its companion data file into the IndexWriter's output.
 * The data file is looked up next to the source under the same base name, first as ".dict" and
 * then as ".dict.dz" through a gzip random-access reader. IndexLineTask handles one index line per
 * invocation, using the reader, data file, buffer and counters kept here. Volume and article
 * counts go into the metadata once the writer finishes.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.io.stream.seekable.GzipRandomAccessFile;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format2.DictdGroupRenderer;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;

public class DictionaryImporter implements Importer {
  /**
   * Shared with IndexLineTask, which reads the index from it byte by byte.
   */
  TrackingInputStream reader;
  SeekableInput dictFile;
  /**
   * Grown by IndexLineTask in 64 KiB steps when an article is larger.
   */
  byte[] buffer = new byte[8192];
  private File outputDir;
  ProgressMonitor listener;
  IndexWriter indexWriter;

  long offset;
  int articleCount;

  public DictionaryImporter(File root, ProgressMonitor listener) {
    this.outputDir = root;
    this.listener = listener;
  }

  /**
   * Returns null on success, or the caught Throwable after closing the writer; both input files
   * are closed in every case.
   */
  public Throwable importDictionary(File source, PropertyList metadata) {
    try {
      articleCount = 0;

      indexWriter = new IndexWriter(outputDir, "dict.index", "dict.data", false, false, 1048576000L, 1);
      indexWriter.openStreams();

      String baseName = FileUtils.stripExtension(source.getName());

      File dictFilePlain = new File(source.getParentFile(), baseName + ".dict");

      if (dictFilePlain.exists()) {
        dictFile = new FileRandomAccess(dictFilePlain);
      } else {
        File dictFileZipped = new File(source.getParentFile(), baseName + ".dict.dz");

        if (dictFileZipped.exists()) {
          dictFile = new GzipRandomAccessFile(dictFileZipped);
        } else {
          throw new FileNotFoundException(dictFileZipped.getAbsolutePath());
        }
      }

      long fileSize = source.length();

      GrowableBuffer buf = new GrowableBuffer();

      reader = new TrackingInputStream(source);

      // The body runs before available is checked, so an empty index still gets one IndexLineTask.
      // Its parse of the empty line throws, and that error is returned.
      do {
        new IndexLineTask(this, buf, fileSize).invoke();
      } while (reader.available() != 0);

      indexWriter.finish(listener);

      metadata.storeString("VolumeCount", String.valueOf(indexWriter.getVolumeIndex()));
      metadata.storeString("ArticleCount", String.valueOf(articleCount));
      metadata.storeString("ContentFormat", new DictdGroupRenderer().getName());

      return null;
    } catch (Throwable err) {
      if (indexWriter != null) indexWriter.close();

      CommonUtils.logException(err);
      return err;
    } finally {
      IoUtils.closeQuietly((Closeable) reader);
      IoUtils.closeQuietly(dictFile);
    }
  }
}
