/*
 * Receives the files chosen for deletion. If any of them lies inside the data folders, it asks the
 * user to confirm the change first; otherwise it runs DeleteConfirmTask at once. That task reads
 * modifyAllowed to decide whether to continue.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class FileSelectionHandler implements FilesCallback {
    /**
     * Starts true. A file inside a data folder sets it to false, and only a yes in
     * ModifyConfirmCallback sets it back to true.
     */
    boolean modifyAllowed;

    final FileChooserTask parent;

    FileSelectionHandler(FileChooserTask parent) {
        this.parent = parent;

        this.modifyAllowed = true;
    }

    @Override
    public void accept(File[] files) {
        // A null or empty selection does nothing.
        if ((files != null) && (files.length != 0)) {
            for (File file : files) {
                // One file inside a data folder is enough to require confirmation, so the scan
                // stops at that file.
                if (!this.parent.outer.isOutsideDataFolders(file)) {
                    this.modifyAllowed = false;
                    break;
                }
            }

            final NullResultTask action = new DeleteConfirmTask(

                this,

                files
            );


            if (this.modifyAllowed) {
                action.invoke();
            } else {
                this.parent.outer.showConfirmDialog(

                    new ModifyConfirmCallback(this, action),

                    this.parent.outer.getString("option_modify_required_title"),

                    this.parent.outer.getString("option_modify_required_message")
                );
            }
        }
    }
}
