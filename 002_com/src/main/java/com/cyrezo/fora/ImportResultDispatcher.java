/*
 * Decides how to report a finished import. It shows the collected output at once or, for a single
 * non-error result, shows a success message once the lookup server's postProgress answers.
 */
package com.cyrezo.fora;

/**
 * 导入结果成功失败返回
 */
class ImportResultDispatcher implements Runnable
{
    final StringBuilder output;

    final Object[] args;

    final MainController owner;

    ImportResultDispatcher(final MainController owner, final StringBuilder output, final Object[] args)
    {
        this.owner = owner;
        this.output = output;
        this.args = args;
    }

    @Override
    public void run()
    {
        final Runnable showResults = new ShowImportResultsRunnable( this);
        // Only a single result that is not a Throwable, with syncLongCounter changed from -1,
        // waits on postProgress. Every other case shows the output directly.
        if (this.args.length == 1)
        {
            if (this.args[0] instanceof Throwable)
                showResults.run();
            else if (this.owner.syncLongCounter.get() != -1)
                this.owner.lookupServer.postProgress(this.owner.syncLongCounter.get(), new ImportResultListener( this));
            else
                showResults.run();
        }
        else
            showResults.run();
    }
}
