package com.cyrezo.fora;

import java.io.File;

class ViewerFileCallback extends FileSelectCallback {
  final Actions owner;
  final boolean importMode;

  ViewerFileCallback(Actions owner, boolean importMode) {
    super(owner);
    this.owner = owner;
    this.importMode = importMode;
  }

  /**
   * A null file opens nothing.
   */
  @Override public void acceptFile(File file) {
    if (file != null) {
      owner.openFile(file, importMode);
    }
  }
}
