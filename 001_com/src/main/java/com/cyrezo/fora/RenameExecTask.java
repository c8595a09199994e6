/*
 * Asks for a new name for the picked file, with the prompt prefilled with its current name. This
 * happens only if the data-folder check allowed it. RenamePromptCallback performs the rename.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class RenameExecTask extends
        NullResultTask {

    final File file;
    final RenameChooserHandler parent;

    RenameExecTask(RenameChooserHandler parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void exec() {
        // The flag is false only when the file is in a data folder and the user declined the
        // warning. In that case the flow ends without any message.
        if (this.parent.modifyAllowed) {
            String name = this.file.getName();

            this.parent.parent.outer.showPromptDialog(

                    new RenamePromptCallback(
                            this, name),

                        MainController.optionRenameFile,

                    this.parent.parent
                            .outer.getString(
                    "option_rename_object_prompt_message"
                            ), name
            );
        }
    }
}
