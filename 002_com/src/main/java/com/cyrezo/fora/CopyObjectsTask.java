/*
 * Opens a file chooser titled for copying, and the picked target goes to a CopyTargetChooser built
 * around this task.
 */
package com.cyrezo.fora;

class CopyObjectsTask implements Runnable {

  final MainController actions;

  CopyObjectsTask(MainController actions) {
    this.actions = actions;
  }

  @Override
  public void run() {
    // The boolean flags go to FileChooser as they stand.
    actions.showFileChooser(new FileChooser(actions, MainController.optionCopyFile, actions.getString("option_copy_objects_approve_title"),
        new CopyTargetChooser(this), true, true, null, true, false, false));
  }

}
