package com.cyrezo.fora;

/**
 * It asks the user for the files and folders to copy.
 */
class CopyObjectsStarter implements Runnable {
    CopyObjectsStarter(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The chosen files and folders go to CopyTargetSelectionListener, which then asks for the
        // target folder.
        owner.showFileChooser(new FileChooser(owner, MainController.optionCopyFile,
            owner.getString("option_copy_objects_approve_title"), new CopyTargetSelectionListener(this),
            true, true, null, true, false, false));
    }

    final MainController owner;
}
