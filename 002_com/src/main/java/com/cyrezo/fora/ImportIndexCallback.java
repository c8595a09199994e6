/*
 * Reports the progress of one dictionary import to the owner's progress display. When the import
 * finishes, it hands the outcome to IndexFinishRunnable on the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

class ImportIndexCallback extends ProgressMonitor
{
    final ImportIndexTask task;

    ImportIndexCallback(final ImportIndexTask task)
    {
        this.task = task;
    }

    @Override
    public void onStart()
    {
        this.task.owner.runProgress(this);
        // The step is shown one-based: index 0 of total 3 is shown as 1 and 3. The second argument
        // to showProgress is always -1 here.
        this.task.owner.showProgress(this.task.owner.formatString("option_import_indexing", -1, new Object[] {Integer.valueOf(this.task.index + 1), Integer.valueOf(this.task.total)}), -1);
    }

    @Override
    public void onProgress(final long current, final long max)
    {
        this.task.owner.updateProgress(this, current, max);
    }

    @Override
    public void onMessage(final String message)
    {
        this.task.owner.showProgress(message, -1);
    }

    @Override
    public void onFinished(final boolean successful)
    {
        this.task.owner.runOnUi(new IndexFinishRunnable(this, successful));
    }
}
