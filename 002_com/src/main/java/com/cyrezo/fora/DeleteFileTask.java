package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

/**
 * Performs the deletion of cached and source files on a background thread.
 */
class DeleteFileTask implements Runnable
{
    final File file;
    final long time;
    final DeleteViewerDocument owner;

    DeleteFileTask(DeleteViewerDocument owner, File file, long time)
    {
        this.owner = owner;
        this.file = file;
        this.time = time;
    }

    @Override
    public void run()
    {
        // The pages directory is always removed. The source file is removed only when deleteFile
        // is set.
        FileUtils.deleteRecursively(MainController.pagesDirectory(owner.host, false));
        if (owner.deleteFile) {
            FileUtils.deleteRecursively(file);
        }
        // Busy is cleared before page 0 opens. onDone runs last, on this background thread, after
        // any DeleteFileResultTask has been queued.
        owner.host.endBusy(time);
        MainController.openPage(owner.host, 0);
        if (owner.reloadAfter) {
            owner.host.runOnUi(new DeleteFileResultTask(this));
        }
        if (owner.onDone != null) {
            owner.onDone.run();
        }
    }
}
