/*
 * Forwards the folder picked in the archive chooser to startArchiveCreate unchanged; any check on
 * the folder is left to that method.
 */
package com.cyrezo.fora;

import java.io.File;

/**
 * Hands the folder chosen in createArchive's chooser to startArchiveCreate, which ignores a
 * missing or rejected folder.
 */
class ArchiveCreateCallback extends FileCallback {
    final MainController owner;

    ArchiveCreateCallback(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void onFile(File folder) {
        owner.startArchiveCreate(folder);
    }
}
