/*
 * Handles the selection of the items to move and opens a second chooser for the target folder,
 * wired to MoveTargetDialogCallback. Its three flags are shared state for the rest of the chain:
 * overwriteAll starts false, recursive true and sameTarget true until the target check changes
 * them.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

/**
 * It lets the user selects the target folder.
 *
 * @see MoveTargetSelectionListener#accept
 */
class MoveTargetSelectionListener implements FilesCallback {
    MoveTargetSelectionListener(MoveObjectsStarter starter) {
        this.starter = starter;
        overwriteAll = false;
        recursive = true;
        sameTarget = true;
    }

    @Override
    public void accept(File[] files) {
        if (files == null || files.length == 0)
            return;
        starter.owner.showFileChooser(new FileChooser(starter.owner, MainController.optionMoveFile,
            starter.owner.getString("option_move_objects_target_approve_title"), new MoveTargetDialogCallback(this, files),
            false, true, FileUtils.createFilter(null, null, false, true), false, false, true));
    }

    final MoveObjectsStarter starter;
    boolean overwriteAll;
    boolean recursive;
    boolean sameTarget;
}
