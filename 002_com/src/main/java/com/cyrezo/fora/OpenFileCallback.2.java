package com.cyrezo.fora;

import java.io.File;

class OpenFileCallback extends FileSelectCallback {
  final Actions owner;

  OpenFileCallback(Actions owner) {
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
