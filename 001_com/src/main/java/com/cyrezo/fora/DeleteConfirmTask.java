/*
 * Shows the delete confirmation for the files picked in the chooser, but only if the data-folder
 * check allowed it. The size of the selection picks one of three messages: folder, file or several
 * objects. The single, directory and name facts go to DeleteConfirmCallback2, which starts the
 * deletion on yes.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class DeleteConfirmTask extends
    NullResultTask {

    final FileSelectionHandler parent;
    final File[] files;

    DeleteConfirmTask(FileSelectionHandler parent, File[] files) {
        this.parent = parent;
        this.files = files;
    }

    @Override
    public void exec() {
        // The flag is false when a file lies inside a data folder and the user declined the
        // warning. In that case nothing is shown and nothing is deleted.
        if (this.parent.modifyAllowed) {
            boolean isSingle =
                    this.files.length == 1;

            // isSingle is tested first, so files[0] is read only when there is exactly one file.
            // FileSelectionHandler creates this task only for a non-empty selection.
            boolean isDirectory =
                    isSingle && this.files[0].isDirectory();

            // The name is null for multiple files. DeleteFilesResultTask reads it only in the single
            // case.
            String name = isSingle ?
                    this.files[0].getName() : null;

            // How the message is chosen: one folder gives the folder text with its name, and one
            // file gives the file text with its name. Several entries give the objects text with
            // the count; for example, 3 picked files give the objects message with 3.
            this.parent.parent.outer.showConfirmDialog(

                    new DeleteConfirmCallback2(
                            this,
                            isSingle,
                            isDirectory,
                            name
                    ),

                    MainController.deleteTitle,

                    isSingle ? (

                            this.files[0].isDirectory() ?

                                    this.parent.parent.outer.formatString(
                                            "option_delete_folder_confirm_message",
                                            -1,
                                            this.files[0].getName()
                                    )

                                    :

                                    this.parent.parent.outer.formatString(
                                            "option_delete_file_confirm_message",
                                            -1,
                                            this.files[0].getName()
                                    )

                    ) : this.parent.parent.outer.formatString(
                                            "option_delete_objects_confirm_message",
                                            -1, this.files.length
                    )
            );
        }
    }
}
