package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.dictionary2.TermRecord;

import java.io.IOException;

/** Reads the definition of a single article. */
class ArticleReader extends NullResultTask {

  /** Buffer for the read article header. */
  final GrowableBuffer reader;

  /** bytes in the index file. */
  final long offset;

  /** DictionaryBuilder that owns this instance. */
  final DictionaryBuilder owner;

  /**
   * Creates a new instance.
   *
   * @param owner reference to the DictionaryBuilder that owns this instance.
   * @param reader buffer for the index file line.
   * @param length number of bytes in the index file.
   */
  ArticleReader(DictionaryBuilder owner, GrowableBuffer reader, long length) {
    super();
    this.owner = owner;
    this.reader = reader;
    // Despite its name, offset holds the index file length and is used only as the progress total.
    this.offset = length;
  }

  @Override
  public void prepare() throws IOException {
    // read word definition header
    reader.reset();

    int b;

    // Reads up to '\n' or end of stream; the newline itself is not kept.
    while ((b = owner.reader.read()) != '\n' && b != -1) {
      reader.write(b);
    }

    // The line format is term, tab, base64 data offset, tab, base64 data length. A line without a
    // tab makes the term extraction below throw.
    byte[] line = reader.toByteArray();

    // first tab
    int tab1 = -1;
    int tab2 = -1;

    for (int i = 0; i < line.length; i++) {
      if (line[i] == '\t') {
        tab1 = i;
        break;
      }
    }

    // second tab
    for (int i = tab1 + 1; i < line.length; i++) {
      if (line[i] == '\t') {
        tab2 = i;
        break;
      }
    }

    // read term name
    String word = new String(line, 0, tab1, StringUtils.CHARSET);

    // consume description bytes from the dictionary data
    long dataOffset = StringUtils.parseBase64(new String(
        line, tab1 + 1, tab2 - tab1 - 1, StringUtils.CHARSET));
    long dataLength = StringUtils.parseBase64(new String(
        line, tab2 + 1, line.length - tab2 - 1, StringUtils.CHARSET));

    // Rejects negative values and lengths near Integer.MAX_VALUE, so growing the buffer by 65536
    // stays within int range.
    if (dataOffset < 0 || dataLength < 0 || dataLength > Integer.MAX_VALUE - 65536) {
      throw new IOException("Invalid definition location for term: " + word);
    }

    owner.dictionary.seek(dataOffset);

    // fill dictionary data buffer, growing it only as data is actually read
    int n = 0;

    while (n < dataLength) {
      // The buffer is shared across articles and grows in 65536-byte steps only when full: 8192,
      // 73728, 139264.
      if (n == owner.buffer.length) {
        byte[] grown = new byte[owner.buffer.length + 65536];
        System.arraycopy(owner.buffer, 0, grown, 0, n);
        owner.buffer = grown;
      }

      int count = owner.dictionary.read(owner.buffer, n,
          (int) Math.min(owner.buffer.length - n, dataLength - n));

      // If the definition file ends early, the article keeps only the bytes actually read.
      if (count <= 0) {
        break;
      }

      n += count;
    }

    // add article
    String termData = new String(owner.buffer, 0, n, StringUtils.CHARSET);

    // The index key is lower-cased; the record keeps the original spelling.
    owner.indexStore.addText(StringUtils.toLower(word), TermRecord.encode(word, termData));

    // update progress counter
    owner.bytesRead += (line.length + 1);

    // Reports on the first article and every 1000th after it. bytesRead adds 1 per line for the
    // stripped newline.
    if ((owner.articleCount++ % 1000) == 0) {
      owner.progress.onProgress(owner.bytesRead, offset);
      owner.progress.checkAborted();
    }
  }
}
