/*
 * Reads the leading "#" directive lines of the DSL file and counts them in headerLines. It stores
 * #NAME and the two language directives on the importer, while the other recognized directives are
 * only counted. The first line that starts with none of the six prefixes ends the header.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class HeaderReadTask extends NullResultTask {
  final File file;
  final String encoding;
  final DslImporter owner;

  HeaderReadTask(DslImporter owner, File file, String encoding) {
    super();
    this.owner = owner;
    this.file = file;
    this.encoding = encoding;
  }

  @Override
  public void exec() throws IOException {
    InputStream decompressor = Archives.openFile(file);
    BufferedReader reader = CountingReader.openBufferedReader(decompressor, encoding);

    try {
      String line;

      boolean breakHeader = false;

      // With two directives followed by a headword, the loop counts three lines up from -1 and
      // stops at the next read, leaving headerLines at 2.
      while ((line = reader.readLine()) != null && !breakHeader) {
        breakHeader = true;

        if (line.startsWith("#NAME")) {
          breakHeader = false;
          // Text after the prefix with quotes stripped, e.g. #NAME "My Dict" gives My Dict.
          owner.name = DslImporter.stripQuotes(line.substring("#NAME".length()));
        }
        if (line.startsWith("#INDEX_LANGUAGE")) {
          breakHeader = false;
          owner.sourceLocale = Language.lookup(DslImporter.stripQuotes(line.substring("#INDEX_LANGUAGE".length()))).toLocale();
        }
        if (line.startsWith("#CONTENTS_LANGUAGE")) {
          breakHeader = false;
          owner.targetLocale = Language.lookup(DslImporter.stripQuotes(line.substring("#CONTENTS_LANGUAGE".length()))).toLocale();
        }
        if (line.startsWith("#INCLUDE")) breakHeader = false;
        if (line.startsWith("#SOURCE_CODE_PAGE")) breakHeader = false;
        if (line.startsWith("#ICON_FILE")) breakHeader = false;

        owner.headerLines++;
      }

    } finally {
      IoUtils.closeQuietly(reader);
    }
  }
}
