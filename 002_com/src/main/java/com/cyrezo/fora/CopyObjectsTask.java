package com.cyrezo.fora;

class CopyObjectsTask implements Runnable {

  final MainController owner;

  CopyObjectsTask(MainController owner) {
    this.owner = owner;
  }

  /**
   * Same chooser as rename, but with COPY_DIALOG, CopyTargetChooser and the eighth flag true.
   */
  @Override
  public void run() {
    owner.showFileChooser(new FileChooserDialog(owner, MainController.COPY_DIALOG, owner.getString("option_copy_objects_approve_title"),
        new CopyTargetChooser(this), true, true, null, true, false, false));
  }

}
