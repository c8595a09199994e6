package com.cyrezo.fora;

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
            this.callback.task.owner.lookupServer.postWithCallbacks(output, new ImportSuccessTask(this, output), new ImportDuplicateTask(this));
        }
        else
        {
            this.callback.task.owner.hideProgress();
            this.callback.task.deliver(this.callback.getError());
        }
    }
}
