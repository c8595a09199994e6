/*
 * Starts importing the picked file: a null file does nothing; otherwise the owner is marked busy
 * under a new random id and ImportLinesTask runs on a thread named after the menu label and the
 * file path.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.core.util.ForaThread;

class ImportFileHandler extends FileSelectCallback {

    final ImportChooserCallback parent;

    ImportFileHandler(ImportChooserCallback parent) {
        super(parent.owner);
        this.parent = parent;
    }

    @Override
    public void acceptFile(File file) {
        if (file != null) {
            long id = parent.owner.nextRandomLong();
            parent.owner.beginBusy(id);
            Runnable task = new ImportLinesTask(this, file, id);
            ForaThread.startNamed(task, parent.selectedItem + "/" + file.getAbsolutePath());
        }
    }
}
