/*
 * Prompts for a file's new name, prefilled with the current name, and hands the answer to
 * RenameNameListener together with the original name.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;

class RenamePromptTask extends NullResultTask {

  final File file;

  final FileRenameHandler handler;

  RenamePromptTask(FileRenameHandler handler, File file) {
    this.handler = handler;
    this.file = file;
  }

  @Override
  public void prepare() {
    // When valid is false, left so after a no to the modify-required question, the prompt is
    // skipped entirely.
    if (handler.valid) {
      String name = file.getName();
      handler.task.owner.showPromptDialog(new RenameNameListener(this, name), MainController.optionRenameFile,
          handler.task.owner.getString("option_rename_object_prompt_message"), name);
    }
  }

}
