/*
 * Reads the first candidate annotation file that exists, decoding it as UTF-16 through
 * Archives.openFile, and appends its trimmed text to the importer's description. Candidates are
 * tried in list order, and later ones are ignored once one is read. A read error propagates out of
 * exec.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class AnnotationReadTask extends NullResultTask {
  final ArrayList files;
  final DslImporter owner;

  AnnotationReadTask(DslImporter owner, ArrayList annotationFiles) {
    super();
    this.owner = owner;
    files = annotationFiles;
  }

  @Override
  public void exec() throws IOException {
    for (File file : (ArrayList<File>) files) {
      if (!file.isFile()) continue;

      InputStream decompressor = Archives.openFile(file);
      BufferedReader reader = CountingReader.openBufferedReader(decompressor, "UTF-16");

      try {
        String line;
        StringBuilder buf = new StringBuilder();

        while ((line = reader.readLine()) != null) buf.append(line).append("\n");

        // A non-blank existing description is kept and separated from the annotation by a blank
        // line; otherwise the annotation replaces it.
        owner.description = (owner.description != null && owner.description.trim().length() != 0 ?
                owner.description + "\n\n" : "") + buf.toString().trim();

        break;
      } finally {
        IoUtils.closeQuietly(reader);
      }
    }
  }
}
