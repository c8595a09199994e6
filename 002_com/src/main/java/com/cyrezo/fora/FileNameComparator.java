package com.cyrezo.fora;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files with directories before non-directories, and entries of the same kind by name
 * ignoring case.
 */
class FileNameComparator implements Comparator<File> {
  final FileChooserPageBuilder owner;

  FileNameComparator(
      FileChooserPageBuilder owner) {
    this.owner = owner;
  }

  public int compareFiles(File left, File right) {
    // Two directories or two files compare by name. For example "b.txt" sorts after "A.txt"
    // because the case of the first letter is ignored.
    if (left.isDirectory() == right.isDirectory()) {
      return left.getName().compareToIgnoreCase(right.getName());
    }
    if (left.isDirectory() && right.isFile()) {
      return -1;
    }
    return 1;
  }

  @Override
  public int compare(File left, File right) {
    return compareFiles(left, right);
  }
}
