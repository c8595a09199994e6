/*
 * Starts removing the viewer document's cached pages on a background thread named "vDelete", and
 * its source file too when deleteFile is set. The host is marked busy with a fresh random token,
 * which DeleteFileTask clears with endBusy once the deletion is done.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.ForaThread;

import java.io.File;

/**
 * Removes cached and optional source files for the currently loaded viewer
 * document.
 */
class DeleteViewerDocument implements Runnable
{
    final boolean deleteFile;
    final boolean reloadAfter;
    final Runnable onDone;
    final MainController host;

    DeleteViewerDocument(MainController host, boolean deleteFile, boolean reloadAfter, Runnable onDone)
    {
        this.host = host;
        this.deleteFile = deleteFile;
        this.reloadAfter = reloadAfter;
        this.onDone = onDone;
    }

    @Override
    public void run()
    {
        // The data file must be read before viewerStats is nulled, so run needs a loaded document.
        File dataFile = host.viewerStats.dataFile;
        host.viewerStats = null;
        long token = host.nextRandomLong();
        host.beginBusy(token);
        ForaThread.startNamed(new DeleteFileTask(this, dataFile, token), "vDelete");
    }
}
