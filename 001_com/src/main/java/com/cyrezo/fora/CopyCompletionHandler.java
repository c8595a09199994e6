/*
 * Presents the result of a finished copy, which CopyFilesTask posts through runLater once its
 * worker loop ends. It hides the progress display, releases the busy state begun in
 * CopyExecuteAction, then shows either the cancelled text or the copied size with the elapsed
 * time.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

/**
 * It presents the outcome of the asynchronous copying.
 *
 * @see CopyCompletionHandler#run
 */
class CopyCompletionHandler implements Runnable {
    CopyCompletionHandler(CopyFilesTask task, String size, long startTime) {
        this.task = task;
        this.size = size;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        task.action.action.callback.listener.starter.owner.hideProgress();
        // endBusy pairs with the beginBusy in CopyExecuteAction, using the same session id.
        task.action.action.callback.listener.starter.owner.endBusy(task.session.getLimit());
        // Reads the same session the worker checked, so an aborted copy reports only the cancelled
        // text and never the size.
        if (task.session.isAborted()) {
            task.action.action.callback.listener.starter.owner.showMessageDialog(null, MainController.optionCopyFile,
                task.action.action.callback.listener.starter.owner.getString("cancelled"));
        }
        else {
            task.action.action.callback.listener.starter.owner.showMessageDialog(null, MainController.optionCopyFile,
                task.action.action.callback.listener.starter.owner.formatString("option_copy_objects_copied",
                -1, new Object[]{size, CommonUtils.formatDuration(startTime, System.currentTimeMillis())}));
        }
    }

    final CopyFilesTask task;
    final String size;
    final long startTime;
}
