/*
 * Turns a yes/no answer into the DeleteSelection state: yes sets allWritable before the task runs,
 * and no runs the task with the flag unchanged.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

class ModifyApproveCallback implements BooleanListener {

  final NullResultTask task;

  final DeleteSelection selection;

  ModifyApproveCallback(DeleteSelection selection, NullResultTask task) {
    this.selection = selection;
    this.task = task;
  }

  @Override
  public void onChoice(boolean choice) {
    if (choice) {
      selection.allWritable = true;
    }
    // The task executes on either answer, and the flag alone carries the choice.
    task.execute();
  }

}
