package com.cyrezo.fora;

import java.io.File;

/**
 * Passes the received files to the import.
 */
class FilesDroppedListener implements FilesCallback
{
    final MainController host;

    FilesDroppedListener(MainController host)
    {
        this.host = host;
    }

    @Override
    public void accept(File[] files)
    {
        // Hands the received files straight to importFiles.
        host.importFiles(files);
    }
}
