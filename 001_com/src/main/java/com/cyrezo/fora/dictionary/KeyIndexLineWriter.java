/*
 * Handles one dict.index line while DictionaryImporter merges the volume indexes: the text before
 * the first tab is lowercased with Codecs.toLower and added to the key index with empty data.
 * Empty lines and lines without a tab add nothing.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.util.ArrayUtils;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

class KeyIndexLineWriter extends NullResultTask {
  final DictionaryImporter owner;
  final IndexWriter keyIndex;

  KeyIndexLineWriter(DictionaryImporter owner, IndexWriter keyIndex) {
    this.owner = owner;
    this.keyIndex = keyIndex;
  }

  @Override
  public void exec() throws IOException {
    final String line = (String) getArgs(0);

    if (line.length() != 0) {
      final int separator = line.indexOf("\t");

      if (separator != -1) {
        final String lowKey = Codecs.toLower(line.substring(0, separator));

        keyIndex.addBytes(lowKey, ArrayUtils.EMPTY_BYTES);
      }
    }
  }
}
