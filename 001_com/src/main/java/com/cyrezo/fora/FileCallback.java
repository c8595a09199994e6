/*
 * Adapts a multi-file callback to a single file: onFile gets the first file, or null when the
 * array is null or empty.
 */
package com.cyrezo.fora;

import java.io.File;

abstract class FileCallback implements FilesCallback {
  @Override
  public void accept(File[] files) {
    onFile(((files == null) || (files.length == 0)) ? null : files[0]);
  }

  public abstract void onFile(File f);
}
