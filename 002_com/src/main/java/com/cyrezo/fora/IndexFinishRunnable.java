package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;

class IndexFinishRunnable implements Runnable
{
    final boolean success;

    final ImportIndexCallback callback;

    IndexFinishRunnable(final ImportIndexCallback callback, final boolean success)
    {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run()
    {
        // On success the progress stays up while the follow-up import runs; only failure hides it
        // and delivers the error.
        if (this.success)
        {
            final String output = (String) this.callback.getResult();
            // A Hunspell pair (a folder with hs.props) is a spelling dictionary, which the
            // dictionary loader would take for a broken one and delete: the spelling list is
            // scanned anew instead.
            if (LookupServer.isDictionaryPath(output))
            {
                this.callback.task.owner.lookupServer.postRefresh();
                this.callback.task.owner.hideProgress();
                this.callback.task.deliver(this.callback.task.owner.formatString("option_import_result_successful", -1, new Object[] {this.callback.task.owner.syncCounter.addAndGet(1)}));
            }
            else
                this.callback.task.owner.lookupServer.postWithCallbacks(output, new ImportSuccessTask(this, output), new ImportDuplicateTask(this));
        }
        else
        {
            this.callback.task.owner.hideProgress();
            this.callback.task.deliver(this.callback.getError());
        }
    }
}
