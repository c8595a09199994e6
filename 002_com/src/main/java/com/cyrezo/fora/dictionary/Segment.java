/*
 * Wraps one file that IndexWriter appends to, opening a buffered stream only on the first
 * getOutput. close and flush swallow IO errors, and close drops the stream. finish also removes
 * the file from disk.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.cache.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One segment file of IndexWriter: the key lines of every word that starts with its prefix. The
 * prefix is the first character of the word that opened it, so segments sorted by prefix give the
 * keys in String order. A closed segment reopens for appending on the next getOutput.
 */
class Segment {
  private final File file;
  private final String prefix;
  private OutputStream output;

  Segment(File dir, String name, String word) {
    // The directory is created up front so that the FileOutputStream opened later in getOutput can
    // create the file.
    FileUtils.mkdirs(dir);
    this.file = new File(dir, name);
    // An empty word throws here. Only the first char is kept, e.g. "apple" gives the prefix "a".
    this.prefix = word.substring(0, 1);
  }

  String getPrefix() {
    return prefix;
  }

  File getFile() {
    return file;
  }

  boolean isOpen() {
    return output != null;
  }

  OutputStream getOutput() throws IOException {
    if (output == null) {
      // Append mode means a reopen after close adds to what earlier streams wrote instead of
      // truncating the file.
      output = new BufferedOutputStream(new FileOutputStream(file, true));
    }
    return output;
  }

  void flush() {
    try {
      if (output != null) output.flush();
    } catch (IOException ex) {}
  }

  void close() {
    try {
      if (output != null) output.close();
    } catch (IOException ex) {}
    // Cleared even when close failed, so isOpen returns false and the next getOutput opens a fresh
    // stream.
    output = null;
  }

  /** Closes the segment and deletes its file. */
  void finish() {
    close();
    file.delete();
  }
}
