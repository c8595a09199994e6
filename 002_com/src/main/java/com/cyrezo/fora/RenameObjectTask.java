package com.cyrezo.fora;

/**
 * Opens a file chooser whose chosen file goes to FileRenameHandler.
 */
class RenameObjectTask implements Runnable {

  final Actions owner;

  RenameObjectTask(Actions owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.showFileChooser(new FileChooserDialog(owner, Actions.RENAME_DIALOG, owner.translate("option_rename_object_approve_title"),
        new FileRenameHandler(this), true, true, null, false, false, false));
  }

}
