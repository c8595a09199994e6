/*
 * Renames the picked file inside its own directory using the typed name. It then reports success
 * or failure in a message dialog.
 */
package com.cyrezo.fora;

import java.io.File;

class RenamePromptCallback implements TextListener {
    final RenameExecTask parent;

    final String originalName;

    RenamePromptCallback(RenameExecTask parent,
                         String originalName) {
        this.parent = parent;

        this.originalName = originalName;
    }

    @Override
    public void onText(String newName) {
        // Null, empty or unchanged input counts as a cancel: there is no rename and no message.
        if ((newName != null)
            && (newName.length() != 0) &&

            (!newName.equals(this.originalName))) {
            // If the file has no parent path, File(String, String) resolves newName on its own.
            File newFileName = new File(
                    this.parent.file.getParent(),
                        newName
            );

            // If the target already exists, renameTo is not called and the rename is reported as
            // failed. For example, renaming a.txt to b.txt while b.txt is present reports failure.
            boolean success =
                (!newFileName.exists()) &&
                    this.parent.file.renameTo(newFileName);

            if (success) {
                // Both messages name the original file, not the new name.
                this.parent.parent.parent.outer.showMessageDialog(
                    (Action) null, MainController.optionRenameFile,
                    this.parent.parent.parent.outer.formatString(
                        "option_rename_object_renamed",
                        -1,
                        this.originalName
                ));
            } else {
                this.parent.parent.parent.outer.showMessageDialog(
                    (Action) null, MainController.optionRenameFile,
                    this.parent.parent.parent.outer.formatString(
                        "option_rename_object_failed",
                        -1,
                        this.originalName
                ));
            }
        }
    }
}
