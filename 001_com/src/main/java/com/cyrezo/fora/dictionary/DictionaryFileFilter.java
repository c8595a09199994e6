/*
 * Accepts a path during the archive search only when it passes the visible-file filter and the
 * format registry either knows its format or flags it as Hunspell.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.format.FormatRegistry;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class DictionaryFileFilter implements FileFilter2 {
  final DictionaryImporter owner;

  DictionaryFileFilter(DictionaryImporter owner) {
    this.owner = owner;
  }

  @Override
  public boolean accept(File path) {
    return FileUtils.VISIBLE_FILTER.accept(path) && (FormatRegistry.isKnown(path) || FormatRegistry.isHunspell(path));
  }
}
