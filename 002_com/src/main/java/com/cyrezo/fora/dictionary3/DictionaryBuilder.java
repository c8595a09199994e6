package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.format.DictdGroupRenderer;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.GzipRandomAccessFile;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import com.cyrezo.fora.util.CommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * Builds dictionaries by copying the definitions from the .dict or .dict.dz file.
 * Term names and definition locations are read from the index file.
 */
public class DictionaryBuilder implements DictionaryImporter {

  /** dictionary file */
  private File dictFile = null;

  /** input stream for the index data */
  LimitedInputStream reader;

  /** input stream for the definition data */
  SeekableInput dictionary;

  /** working buffer used to read data from the dictionary */
  byte[] buffer = new byte[8192];

  /**
   * progress reporter, updated with the bytes read from the index file,
   * cancellation source.
   */
  ProgressMonitor progress = null;

  /** store handling the dictionary data */
  IndexWriter indexStore;

  /** progress counter */
  long bytesRead;

  /** ArticleCount property value */
  int articleCount;

  /**
   * Creates a new dictionary importer.
   *
   * @param dictFile dictionary database file.
   * @param progress progress updates, task cancellation.
   */
  public DictionaryBuilder(File dictFile, ProgressMonitor progress) {
    this.dictFile = dictFile;
    this.progress = progress;
  }

  /**
   * Returns the failure instead of throwing. null means the store was finished and the header
   * properties were set.
   */
  public Throwable load(File indexFile, PropertyList header) {
    Throwable error = null;

    try {
      this.articleCount = 0;
      // The limit argument is 1048576000, i.e. 1000 * 1048576.
      this.indexStore = new IndexWriter(dictFile, "dict.index", "dict.data",
          false, false, 1048576000, 1);

      indexStore.openStreams();

      // open dict data
      String indexName = FileUtils.stripExtension(indexFile.getName());
      // The definition file shares the index file's base name: words.index looks for words.dict,
      // then for words.dict.dz.
      File dictFile = new File(indexFile.getParentFile(), indexName + ".dict");

      if (dictFile.exists()) {
        dictionary = new FileRandomAccess(dictFile);
      } else {
        dictFile = new File(indexFile.getParentFile(), indexName + ".dict.dz");

        if (dictFile.exists()) {
          dictionary = new GzipRandomAccessFile(dictFile);
        } else {
          // The reported path is the .dict.dz one, the last name tried.
          throw new FileNotFoundException(dictFile.getAbsolutePath());
        }
      }

      // get index file size
      long indexLength = indexFile.length();

      // initial page header buffer
      GrowableBuffer lineReader = new GrowableBuffer();

      reader = new LimitedInputStream(indexFile);

      while (true) {
        // copy a single record from the index data into the data file
        new ArticleReader(this, lineReader, indexLength).execute();

        // continue if available data remains
        if (reader.available() == 0) {
          break;
        }
      }

      // finish creating index
      indexStore.finish(progress);

      // store headers
      header.putString("VolumeCount", String.valueOf(indexStore.getVolumeIndex()));
      header.putString("ArticleCount", String.valueOf(this.articleCount));
      header.putString("ContentFormat", new DictdGroupRenderer().getName());
    } catch (Throwable e) {
      error = e;

      // Closes the partly written store on failure. The reader and dictionary are closed in
      // finally on every path.
      if (indexStore != null) {
        indexStore.close();
      }

      CommonUtils.logException(e);
    } finally {
      IoUtils.closeQuietly((Closeable) reader);
      IoUtils.closeQuietly(dictionary);
    }

    return error;
  }
}
