/*
 * Shows the import success dialog on the UI thread, naming the single imported result and the
 * message the lookup server reported.
 */
package com.cyrezo.fora;

class ImportSuccessRunnable implements Runnable
{
    final String message;

    final ImportResultListener listener;

    ImportSuccessRunnable(final ImportResultListener listener, final String message)
    {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run()
    {
        // The message is added after a blank line only when it is non-empty. An empty message
        // leaves just the header and args[0].
        this.listener.dispatcher.owner.showMessageDialog(null, this.listener.dispatcher.owner.getString("option_import_successful_title"), this.listener.dispatcher.owner.getString("option_import_result_header") + " " + this.listener.dispatcher.args[0].toString() + (this.message.length() != 0 ? "\n\n" + this.message : ""));
    }
}
