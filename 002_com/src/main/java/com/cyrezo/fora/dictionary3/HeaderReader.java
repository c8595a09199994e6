package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.util.language.Language;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

/** Reads dictionary metadata and counts the header lines. */
class HeaderReader extends NullResultTask {

  /** Dictionary definition file. */
  final File file;

  /** Override encoding value. */
  final String encoding;

  /** Parent DictionaryParser that owns this header reader. */
  final DictionaryParser owner;

  /**
   * Creates a new reader.
   *
   * @param owner Parent DictionaryParser that owns this header reader.
   * @param file Definition file to read.
   * @param encoding Encoding to use.
   */
  HeaderReader(DictionaryParser owner, File file, String encoding) {
    super();
    this.owner = owner;
    this.file = file;
    this.encoding = encoding;
  }

  @Override
  public void prepare() throws IOException {
    // Opens its own stream, so the caller must reopen the file to read past the header.
    BufferedReader lineReader = BomSkippingReader.openBufferedReader(ArchiveFormats.openArchiveStream(file), encoding);

    try {
      String line = null;
      boolean done = false;

      // The next line is read before done is checked, so one extra line is consumed after the
      // first non-header line. headerLines also counts that non-header line, hence the -1 start in
      // DictionaryParser.
      while ((line = lineReader.readLine()) != null && !done) {
        // A line keeps the loop going only if it matches one of the directives below.
        done = true;

        // dictionary name
        if (line.startsWith("#NAME")) {
          done = false;
          owner.name = DictionaryParser.stripQuotes(line.substring("#NAME".length()));
        }

        // source language
        if (line.startsWith("#INDEX_LANGUAGE")) {
          done = false;
          String language = DictionaryParser.stripQuotes(line.substring("#INDEX_LANGUAGE".length()));
          // The locale comes from Language.lookup and replaces the value taken from the header
          // properties.
          owner.sourceLocale = Language.lookup(language).toLocale();
        }

        // target language
        if (line.startsWith("#CONTENTS_LANGUAGE")) {
          done = false;
          String language = DictionaryParser.stripQuotes(line.substring("#CONTENTS_LANGUAGE".length()));
          owner.targetLocale = Language.lookup(language).toLocale();
        }

        // #INCLUDE, #SOURCE_CODE_PAGE and #ICON_FILE are recognized only to keep reading; their
        // values are ignored.
        if (line.startsWith("#INCLUDE")) {
          done = false;
        }

        if (line.startsWith("#SOURCE_CODE_PAGE")) {
          done = false;
        }

        if (line.startsWith("#ICON_FILE")) {
          done = false;
        }

        owner.headerLines++;
      }
    } finally {
      IoUtils.closeQuietly(lineReader);
    }
  }
}
