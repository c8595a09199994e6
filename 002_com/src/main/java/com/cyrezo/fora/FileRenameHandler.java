/*
 * Takes a file picked for renaming and checks its name with MainController.validateFileName. When
 * the check fails, it asks whether to go on anyway before running RenamePromptTask.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;

class FileRenameHandler extends FileSelectCallback {

  /**
   * Read by RenamePromptTask.prepare, which shows the rename prompt only when it is true;
   * ModifyRequiredCallback sets it to true on a yes answer.
   */
  boolean valid = true;

  final RenameObjectTask task;

  FileRenameHandler(RenameObjectTask task) {
    super(task.owner);
    this.task = task;
  }

  @Override
  public void acceptFile(File file) {
    valid = MainController.validateFileName(task.owner, file);
    NullResultTask action = new RenamePromptTask(this, file);
    if (valid) {
      action.execute();
    } else {
      // ModifyRequiredCallback executes the action on either answer, and a no leaves valid false
      // so the prompt is skipped.
      task.owner.showConfirmDialog(new ModifyRequiredCallback(this, action), task.owner.getString("option_modify_required_title"),
          task.owner.getString("option_modify_required_message"));
    }
  }

}
