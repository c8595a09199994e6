/*
 * Handles the new name typed for a file. It renames the file within the same parent directory and
 * shows either a success or a failure message, each naming the original name.
 */
package com.cyrezo.fora;

import java.io.File;

class RenameNameListener implements TextListener {

  final String originalName;

  final RenamePromptTask prompt;

  RenameNameListener(RenamePromptTask prompt, String originalName) {
    this.prompt = prompt;
    this.originalName = originalName;
  }

  @Override
  public void onText(String text) {
    // Null, empty or unchanged names do nothing.
    if (text != null && text.length() != 0 && !text.equals(originalName)) {
      File renamed = new File(prompt.file.getParent(), text);
      // renameTo is not attempted when the target already exists, and a false return from renameTo
      // also counts as failure.
      if (renamed.exists() || !prompt.file.renameTo(renamed)) {
        prompt.handler.task.owner.showMessageDialog((Action) null, MainController.optionRenameFile,
            prompt.handler.task.owner.formatString("option_rename_object_failed", -1, new Object[]{originalName}));
      } else {
        prompt.handler.task.owner.showMessageDialog((Action) null, MainController.optionRenameFile,
            prompt.handler.task.owner.formatString("option_rename_object_renamed", -1, new Object[]{originalName}));
      }
    }
  }

}
