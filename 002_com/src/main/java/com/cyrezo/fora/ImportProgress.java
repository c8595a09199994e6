/*
 * Monitors the import work posted to the lookup server and reports it back to the host. Start
 * marks the host busy and runs its progress display, and messages and counts update that display.
 * Finishing releases the waiting ImportDictionaryTask through done.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.WaitableValue;

/**
 * Tracks progress and completion for a dictionary import operation.
 */
class ImportProgress extends ProgressMonitor
{
    final WaitableValue done;
    final ImportDictionaryTask owner;

    ImportProgress(ImportDictionaryTask owner, WaitableValue done)
    {
        this.owner = owner;
        this.done = done;
    }

    @Override
    public void onStart()
    {
        owner.host.platform.setBusy(true);
        owner.host.runProgress(this);
    }

    @Override
    public void onMessage(String message)
    {
        owner.host.showProgress(message, -1);
    }

    @Override
    public void onProgress(long current, long total)
    {
        owner.host.updateProgress(this, current, total);
    }

    @Override
    public void onFinished(boolean finished)
    {
        // done is set before any UI work, so the blocked import thread resumes at once. Both
        // branches hide progress and clear busy, and differ only in which notifier they queue.
        done.setDone(true);
        if (finished) {
            owner.host.hideProgress();
            owner.host.platform.setBusy(false);
            owner.host.runOnUi(new ImportSuccessNotifier(this));
        } else {
            owner.host.hideProgress();
            owner.host.platform.setBusy(false);
            owner.host.runOnUi(new ImportFailureNotifier(this));
        }
    }
}
