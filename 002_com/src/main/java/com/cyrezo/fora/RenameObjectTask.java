/*
 * Opens a file chooser titled for renaming. The chosen file goes to FileRenameHandler, which
 * validates it and leads to the rename prompt.
 */
package com.cyrezo.fora;

class RenameObjectTask implements Runnable {

  final MainController owner;

  RenameObjectTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.showFileChooser(new FileChooser(owner, MainController.optionRenameFile, owner.getString("option_rename_object_approve_title"),
        new FileRenameHandler(this), true, true, null, false, false, false));
  }

}
