/*
 * Handles the answer to the modify-required question that FileRenameHandler asks. Yes marks the
 * handler valid, and the rename prompt task is executed in both cases.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

class ModifyRequiredCallback implements BooleanListener {

  final NullResultTask task;

  final FileRenameHandler handler;

  ModifyRequiredCallback(FileRenameHandler handler, NullResultTask task) {
    this.handler = handler;
    this.task = task;
  }

  @Override
  public void onChoice(boolean choice) {
    // valid must be set before execute, because the task consults handler.valid in prepare.
    if (choice) {
      handler.valid = true;
    }
    task.execute();
  }

}
