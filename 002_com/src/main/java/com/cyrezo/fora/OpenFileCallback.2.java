package com.cyrezo.fora;

import java.io.File;

class OpenFileCallback extends FileSelectCallback {
  final MainController owner;

  OpenFileCallback(MainController owner) {
    super(owner);
    this.owner = owner;
  }

  @Override public void acceptFile(File file) {
    // A null file adds nothing.
    if (file != null) {
      owner.addDictionary(file);
    }
  }
}
