/*
 * Receives the single file picked for renaming. If the file is inside a data folder, it asks for
 * confirmation first; otherwise it runs RenameExecTask, which reads modifyAllowed.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class RenameChooserHandler extends
        FileCallback {

    boolean modifyAllowed;
    final RenameTask parent;

    RenameChooserHandler(RenameTask parent) {
        this.parent = parent;
        this.modifyAllowed = true;
    }

    @Override
    public void onFile(File file) {
        // A null file, meaning nothing was picked, is ignored.
        if (file != null) {
            // The flag is recomputed for each pick, so it reflects only the current file.
            this.modifyAllowed = this.parent.outer.isOutsideDataFolders(file);

            NullResultTask action = new RenameExecTask(this, file);

            if (this.modifyAllowed) {
                action.invoke();
            } else {
                this.parent.outer.showConfirmDialog(

                    new RenameModifyCallback(this, action),

                    this.parent.outer.getString(
                        "option_modify_required_title"
                    ),

                    this.parent.outer.getString(
                        "option_modify_required_message"
                    )
                );
            }
        }
    }
}
