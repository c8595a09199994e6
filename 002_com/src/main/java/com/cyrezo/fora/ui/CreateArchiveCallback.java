/*
 * File chooser callback for CreateArchiveHandler that passes the chosen path unchanged to
 * host.createTarArchive.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.core.FileCallback;
import java.io.File;

class CreateArchiveCallback implements FileCallback {

    final CreateArchiveHandler parent;

    CreateArchiveCallback(final CreateArchiveHandler create) {
        parent = create;
    }

    @Override
    public void handle(final File path) {
        parent.host.createTarArchive(path);
    }

}
