/*
 * Polls once a second while the shared WaitableValue is still pending, and destroys the tar
 * process whenever the owning task's monitor reports an abort.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.core.util.WaitableValue;

class ProcessAbortWatcher implements Runnable {

    final WaitableValue waiter;
    final Process process;
    final ArchiveCreateTask owner;

    ProcessAbortWatcher(final ArchiveCreateTask parent, final WaitableValue control, final Process execution) {
        owner = parent;
        waiter = control;
        process = execution;
    }

    @Override
    public void run() {
        while (waiter.isPending()) {
            if (owner.monitor.isAborted()) {
                // After an abort, destroy may be called on every later pass until the task marks
                // the shared value done.
                process.destroy();
            }
            ForaThread.sleepMillis(1000);
        }
    }
}
