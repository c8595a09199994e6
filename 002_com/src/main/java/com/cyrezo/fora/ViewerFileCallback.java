/*
 * Opens a selected file in the viewer, passing on whether it was chosen for import, and does
 * nothing when the file is null.
 */
package com.cyrezo.fora;

import java.io.File;

class ViewerFileCallback extends FileSelectCallback {
  final MainController owner;
  final boolean importMode;

  ViewerFileCallback(MainController owner, boolean importMode) {
    super(owner);
    this.owner = owner;
    this.importMode = importMode;
  }

  @Override public void acceptFile(File file) {
    if (file != null) {
      owner.openFile(file, importMode);
    }
  }
}
