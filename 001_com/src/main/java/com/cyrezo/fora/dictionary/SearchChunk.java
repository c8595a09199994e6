/*
 * Searches one FileChunk of a keys file for DictionarySearch. It takes the first chunk from the
 * shared list and reads it into the shared buffer. It then writes the key of each tab-separated
 * line, followed by a newline, into a text buffer and runs the wildcard pattern over that text.
 * Each match becomes a RankedWord in the shared result set, and the shared progress counter feeds
 * the callback's percentage.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchChunk extends NullResultTask {
  final DictionarySearch owner;
  final ArrayList<FileChunk> entries;
  final byte[] buffer;
  final Pattern pattern;
  final HashSet<RankedWord> results;
  final long[] progress;
  final long totalSize;


  SearchChunk(DictionarySearch owner, ArrayList<FileChunk> entries, byte[] buffer, Pattern pattern, HashSet<RankedWord> results, long[] progress, long totalSize) {
    this.owner = owner;
    this.entries = entries;
    this.buffer = buffer;
    this.pattern = pattern;
    this.results = results;
    this.progress = progress;
    this.totalSize = totalSize;
  }

  @Override
  public void exec() throws IOException {
    final RandomAccessFile chunkReader = (RandomAccessFile) getArgs(0);
    final FileChunk chunk = entries.get(0);
    // Removing the chunk here is what moves DictionarySearch's loop forward.
    entries.remove(0);

    final long chunkStart = chunk.start;
    final long chunkEnd = chunk.end;

    chunkReader.seek(chunkStart);

    // Chunk bounds are inclusive, so a chunk from 0 to 99 reads 100 bytes; that length must fit in
    // the buffer.
    final int bytesRead = chunkReader.read(buffer, 0, (int) (chunkEnd - chunkStart + 1));
    final StringBuilder textBuffer = new StringBuilder(bytesRead);

    // collect the key (text before the tab) of every line in the chunk
    for (int i = 0; i < bytesRead - 1; i++) {
      int keyEnd = i;

      while (buffer[keyEnd] != '\t') {
        keyEnd++;
      }

      final String baseKey = new String(buffer, i, keyEnd - i, Codecs.CHARSET_NAME);

      textBuffer.append(baseKey).append('\n');

      i = keyEnd;

      while (buffer[i] != '\n') {
        i++;
      }
    }

    final Matcher wildcardMatcher = pattern.matcher(textBuffer);

    while (wildcardMatcher.find()) {
      results.add(new RankedWord(wildcardMatcher.group(), 0));
      // Reaching query.timeout results aborts the search with a localized exception thrown
      // unchecked, which DictionarySearch catches and logs.
      if (results.size() >= owner.query.timeout) {
        owner.owner.logMessage(LookupServer.localize("too_many_results"));
        throw sneakyThrow(new Exception(LookupServer.localize("too_many_results")));
      }
    }

    progress[0] += chunkEnd - chunkStart + 1;
    // Percent done comes from the bytes read so far, so 32768 of 131072 bytes gives 25; Math.max
    // avoids a division by zero on an empty file.
    owner.callback.setPriority((int) (progress[0] * 100L / Math.max(1L, totalSize)));
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
