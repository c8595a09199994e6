/*
 * Adapts the file-selection callback to a FileHandler by passing each accepted file, without
 * checks, to the handler.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.FileHandler;

import java.io.File;

class FileActionCallback extends FileSelectCallback {
  final MainController owner;
  final FileHandler handler;

  FileActionCallback(MainController owner,
      FileHandler handler) {
    super(owner);
    this.owner = owner;
    this.handler = handler;
  }

  @Override public void acceptFile(File file) {
    handler.handle(file);
  }
}
