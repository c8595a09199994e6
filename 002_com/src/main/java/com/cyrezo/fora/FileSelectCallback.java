/*
 * Adapts the multi-file callback to a single file. accept passes the first file to acceptFile, or
 * null when the array is null or empty.
 */
package com.cyrezo.fora;

import java.io.File;

abstract class FileSelectCallback implements FilesCallback {
    final MainController owner;

    FileSelectCallback(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(File[] files) {
        acceptFile(files == null || files.length == 0 ? null : files[0]);
    }

    public abstract void acceptFile(File file);
}
