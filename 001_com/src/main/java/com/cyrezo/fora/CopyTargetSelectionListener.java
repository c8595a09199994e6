package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

/**
 * It lets the user selects the target folder.
 *
 * @see CopyTargetSelectionListener#accept
 */
class CopyTargetSelectionListener implements FilesCallback {
    /**
     * These flags are shared by every step of one copy. Each starts at the value that lets the
     * copy proceed without a question.
     */
    CopyTargetSelectionListener(CopyObjectsStarter starter) {
        this.starter = starter;
        overwriteAll = false;
        recursive = true;
        sameTarget = true;
    }

    /**
     * Lets the user selects a folder to copy the files to.
     */
    @Override
    public void accept(File[] files) {
        // A cancelled or empty selection stops here, so later steps can rely on at least one
        // source.
        if (files == null || files.length == 0)
            return;
        starter.owner.showFileChooser(new FileChooser(starter.owner, MainController.optionCopyFile,
            starter.owner.getString("option_copy_objects_target_approve_title"), new CopyTargetDialogCallback(this, files),
            false, true, FileUtils.createFilter(null, null, false, true), false, false, true));
    }

    final CopyObjectsStarter starter;
    boolean overwriteAll;
    boolean recursive;
    boolean sameTarget;
}
