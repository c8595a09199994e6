package com.cyrezo.fora;

/**
 * It asks the user for the files and folders to move.
 */
class MoveObjectsStarter implements Runnable {
    MoveObjectsStarter(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The chosen files and folders go to MoveTargetSelectionListener, which then asks for the
        // target folder.
        owner.showFileChooser(new FileChooser(owner, MainController.optionMoveFile,
            owner.getString("option_move_objects_approve_title"), new MoveTargetSelectionListener(this),
            true, true, null, true, false, false));
    }

    final MainController owner;
}
