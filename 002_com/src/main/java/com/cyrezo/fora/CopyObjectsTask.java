package com.cyrezo.fora;

class CopyObjectsTask implements Runnable {

  final Actions owner;

  CopyObjectsTask(Actions owner) {
    this.owner = owner;
  }

  /**
   * Same chooser as rename, but with COPY_DIALOG, CopyTargetChooser and the eighth flag true.
   */
  @Override
  public void run() {
    owner.showFileChooser(new FileChooserDialog(owner, Actions.COPY_DIALOG, owner.translate("option_copy_objects_approve_title"),
        new CopyTargetChooser(this), true, true, null, true, false, false));
  }

}
