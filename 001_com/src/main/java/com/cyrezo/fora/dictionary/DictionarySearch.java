/*
 * Runs one wildcard search over the Keys file of the dictionary found by query.timestamp and
 * delivers the ranked matches, or an error title, to the TaskCallback under requestId. The pattern
 * is compiled first and a SearchCompletion is scheduled on the callback. The file is then split
 * into FileChunks, which SearchChunk consumes one at a time from the shared list through a shared
 * 64 KiB buffer. The abort flag is checked between chunks. Matches collect in a set whose size is
 * capped by query.timeout and are ranked against the lowercased key.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.model.CacheEntry;
import com.cyrezo.fora.callback.TaskCallback;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text.TextSearch;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

class DictionarySearch implements Runnable {
  final LookupServer owner;
  final CacheEntry query;
  final TaskCallback callback;
  final long requestId;

  DictionarySearch(LookupServer owner, CacheEntry query, TaskCallback callback, long requestId) {
    this.owner = owner;
    this.query = query;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void run() {
    String megaError = null;
    // query.timeout serves here as the result limit; SearchChunk stops the search once the set
    // reaches it.
    final HashSet<RankedWord> matched = new HashSet<RankedWord>(query.timeout + 1);
    RandomAccessFile chunkReader = null;
    final Dictionary dictionary = Dictionary.findById(owner.loadDictionaries(), query.timestamp);
    if (dictionary != null) {
      try {
        final Pattern pattern;
        try {
          // A bad pattern sets megaError before rethrowing, so the finally block sends the
          // localized message instead of an empty tag list.
          pattern = TextSearch.compileWildcard(query.key, query.valid, true);
        }
        catch (Exception e) {
          final String error = owner.localize("invalid_pattern");

          megaError = error;
          throw e;
        }

        callback.schedule(requestId, new SearchCompletion(this), dictionary.getName2());

        final File file = dictionary.getKeysFile();

        chunkReader = new RandomAccessFile(file, "r");

        final byte[] buffer = new byte[65536];
        final ArrayList<FileChunk> chunks = FileChunk.splitIntoChunks(file, chunkReader, buffer);
        final long totalSize = file.length();
        final long progress[] = new long[]{0};
        boolean aborted = false;

        // SearchChunk removes each chunk it handles, so the loop ends when none are left, on
        // abort, or when a chunk throws, for example on too many results, which lands in the catch
        // below.
        while (!aborted && chunks.size() != 0) {
          aborted = owner.isTaskAborted(requestId);
          if (!aborted) {
            new SearchChunk(this, chunks, buffer, pattern, matched, progress, totalSize).invoke(chunkReader);
          }
        }
      }
      catch (Exception e) {
        CommonUtils.logError(e);
      }
      finally {
        if (chunkReader != null) {
          try {
            chunkReader.close();
          }
          catch (Exception e) {
          }
        }
        // Matches gathered before an abort or before the result limit was reached are still ranked
        // and sent.
        if (megaError == null) {
          callback.setTags(requestId, RankedWord.rankWords(new ArrayList<RankedWord>(matched), query.key.toLowerCase()));
        }
        else {
          callback.setTitle(requestId, megaError);
        }
      }
    }
    else {
      owner.logMessage("Dictionary not found.");
    }
  }
}
