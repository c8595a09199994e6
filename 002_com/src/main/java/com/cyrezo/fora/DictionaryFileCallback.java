/*
 * Single-file callback for the dictionary add chooser. A selected file goes to the owner's
 * importFiles as a one-element array, and a null file is ignored.
 */
package com.cyrezo.fora;

import java.io.File;

class DictionaryFileCallback extends FileSelectCallback {
    final DictionaryMenuListener listener;

    DictionaryFileCallback(DictionaryMenuListener listener) {
        super(listener.menu.owner);
        this.listener = listener;
    }

    @Override
    public void acceptFile(File file) {
        if (file != null) {
            listener.menu.owner.importFiles(new File[] { file });
        }
    }
}
