package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.ExecThread;
import com.cyrezo.fora.util.task.NullResultTask;

/**
 * It starts the asynchronous copying task.
 *
 * @see CopyExecuteAction#exec
 */
class CopyExecuteAction extends NullResultTask {
    CopyExecuteAction(CopyConfirmAction action) {
        this.action = action;
    }

    /**
     * Starts the asynchronous copying task.
     */
    @Override
    public void exec() {
        // sameTarget is false here only when overwriting was declined, in which case nothing is
        // copied.
        if (action.callback.listener.sameTarget) {
            action.callback.listener.starter.owner.platform.setBusy(true);
            ProgressMonitor session = action.callback.listener.starter.owner.createProgress();
            // The copy is registered under the session id. CopyCompletionHandler ends it with
            // endBusy using the same id.
            action.callback.listener.starter.owner.beginBusy(session.getLimit());
            action.callback.listener.starter.owner.runProgress(session);
            // Copying runs on its own named thread, so exec returns immediately.
            ExecThread.startNamed(new CopyFilesTask(this, session), "Copy Files");
        }
    }

    final CopyConfirmAction action;
}
