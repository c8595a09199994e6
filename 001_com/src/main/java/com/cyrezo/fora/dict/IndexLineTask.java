/*
 * Parses one index line of the form name, tab, offset, tab, size, with both numbers decoded by
 * Codecs.base64ToLong. It then reads that many bytes from the data file at that offset and adds
 * the article under the lowercased name. The importer's buffer is reused, and its byte and article
 * counters are advanced.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.cache.GrowableBuffer;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.task.NullResultTask;
import com.cyrezo.fora.dictionary.StoredEntry;

import java.io.IOException;

class IndexLineTask extends NullResultTask {
  final GrowableBuffer lineBuffer;
  final long fileLength;
  final DictionaryImporter owner;

  IndexLineTask(DictionaryImporter owner, GrowableBuffer lineBuffer, long fileLength) {
    super();
    this.owner = owner;
    this.lineBuffer = lineBuffer;
    this.fileLength = fileLength;
  }

  @Override
  public void exec() throws IOException {
    int b;
    lineBuffer.reset();

    while ((b = owner.reader.read()) != '\n' && b != -1) lineBuffer.write(b);

    byte[] line = lineBuffer.toByteArray();

    int t1 = -1, t2 = -1;

    // E.g. "apple\tAB\tC" gives t1 = 5 and t2 = 8, so the fields are apple, AB and C.
    for (int i0 = 0; i0 < line.length; i0++) if (line[i0] == '\t') {
      t1 = i0;
      break;
    }
    for (int i0 = t1 + 1; i0 < line.length; i0++) if (line[i0] == '\t') {
      t2 = i0;
      break;
    }

    String name = new String(line, 0, t1, Codecs.CHARSET_NAME);
    long offset = Codecs.base64ToLong(new String(line, t1 + 1, t2 - t1 - 1, Codecs.CHARSET_NAME));
    long size = Codecs.base64ToLong(new String(line, t2 + 1, line.length - t2 - 1, Codecs.CHARSET_NAME));

    // The size cap keeps the 64 KiB growth steps below within int range.
    if (offset < 0 || size < 0 || size > Integer.MAX_VALUE - 65536) {
      throw new IOException("Invalid offset or size in index line for: " + name);
    }

    owner.dictFile.seek(offset);

    if (owner.buffer.length < size) {
      // E.g. from 8192 bytes, a size of 100000 grows the length to 73728 and then to 139264.
      int newSize = owner.buffer.length;
      while (newSize < size) newSize += 65536;

      owner.buffer = new byte[(int) newSize];
    }

    int bytesRead = owner.dictFile.read(owner.buffer, 0, (int) size);
    owner.indexWriter.addText(Codecs.toLower(name), StoredEntry.serialize(name, new String(owner.buffer, 0, bytesRead, Codecs.CHARSET_NAME)));

    owner.offset += line.length + 1;

    // The count before the increment is tested, so progress is reported at the 1st, 1001st, 2001st
    // article and so on.
    if (owner.articleCount++ % 1000 == 0) {
      owner.listener.onProgress(owner.offset, fileLength);
      owner.listener.checkAborted();
    }
  }
}
