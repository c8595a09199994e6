/*
 * Shows the collected import output in a dialog, trimmed so that leading and trailing blank lines
 * do not appear.
 */
package com.cyrezo.fora;

class ShowImportResultsRunnable implements Runnable
{
    final ImportResultDispatcher dispatcher;

    ShowImportResultsRunnable(final ImportResultDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run()
    {
        this.dispatcher.owner.showMessageDialog(null, this.dispatcher.owner.getString("option_import_results_title"), this.dispatcher.output.toString().trim());
    }
}
