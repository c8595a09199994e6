/*
 * Accepts visible files named exactly Main.props or hs.props, which DictionaryImporter takes as
 * the mark of a dictionary folder that is already built.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class PropsFileFilter implements FileFilter2 {
  final DictionaryImporter owner;

  PropsFileFilter(DictionaryImporter owner) {
    this.owner = owner;
  }

  @Override
  public boolean accept(File file) {
    return FileUtils.VISIBLE_FILTER.accept(file) && ("Main.props".equals(file.getName()) || "hs.props".equals(file.getName()));
  }
}
