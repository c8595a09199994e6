/*
 * Opens a fetched file on the UI thread. When the file is null and the name is webp according to
 * ArchiveExtractor, it asks the lookup server again under the jpg-extension name, and
 * RetryFileCallback continues from there. Other null cases do nothing.
 */
package com.cyrezo.fora;

import java.io.File;

class OpenFileTask implements Runnable {
    final FileReadyCallback owner;
    final File file;

    OpenFileTask(FileReadyCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void run() {
        if (file != null)
            owner.dispatcher.owner.platform.openFile(file);
        else if (ArchiveExtractor.isWebp(owner.fileName)) {
            String archiveName = ArchiveExtractor.withJpgExtension(
                                 owner.fileName);
            owner.dispatcher.owner.lookupServer.postInit(new RetryFileCallback(this),
                    owner.id, new String[]{archiveName}, 0);
        }
    }
}
