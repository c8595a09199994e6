package com.cyrezo.fora;

import java.io.File;

/**
 * It passes the selected files to the main controller.
 */
class FilesSelectedListener implements FilesCallback {
    FilesSelectedListener(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(File[] files) {
        // The files are passed on unchanged, without any check for null or empty.
        MainController.openFiles(owner, files);
    }

    final MainController owner;
}
