/*
 * Runs the copy on the worker thread that CopyExecuteAction starts. It first sums the sizes of all
 * sources to give the shared session its total, then replaces each same-named entry in the target
 * with a copy that reports progress into that session. Afterwards it posts CopyCompletionHandler
 * with the formatted size and start time and clears the busy flag.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

/**
 * It copies the files asynchronously.
 *
 * @see CopyFilesTask#run
 */
class CopyFilesTask implements Runnable {
    CopyFilesTask(CopyExecuteAction action, ProgressMonitor session) {
        this.action = action;
        this.session = session;
    }

    /**
     * Copies the files asynchronously.
     */
    @Override
    public void run() {
        action.action.callback.listener.starter.owner.showProgress(action.action.callback.listener.starter.owner.getString("option_copy_objects_copying"), -1);
        long startTime = System.currentTimeMillis();
        long size = 0;
        for (File source : action.action.callback.sources) {
            size += FileUtils.sizeOf(source);
        }
        // The total has to be set before any copy starts so that progress is measured against the
        // full extent.
        session.setTotal(size);
        for (File source : action.action.callback.sources) {
            // Deleting first replaces an existing entry instead of merging into it; this point is
            // reached only with sameTarget true, meaning no name clashed or the user accepted
            // overwriting.
            FileUtils.deleteRecursively(new File(action.action.target, source.getName()));
            FileUtils.copyToDirectoryWithProgress(source, action.action.target, session);
        }
        // remove the partial copies when cancelled
        if (session.isAborted()) {
            for (File source : action.action.callback.sources) {
                FileUtils.deleteRecursively(new File(action.action.target, source.getName()));
            }
        }
        String sizeString = CommonUtils.formatBytes(size);
        action.action.callback.listener.starter.owner.runLater(new CopyCompletionHandler(this, sizeString, startTime));
        action.action.callback.listener.starter.owner.platform.setBusy(false);
    }

    final CopyExecuteAction action;
    final ProgressMonitor session;
}
