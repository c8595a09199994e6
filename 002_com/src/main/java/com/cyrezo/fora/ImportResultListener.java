package com.cyrezo.fora;

import com.cyrezo.fora.callback.ErrorCallback;

class ImportResultListener implements ErrorCallback
{
    final ImportResultDispatcher dispatcher;

    ImportResultListener(final ImportResultDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void reportError(final String m)
    {
        // The dialog is posted through runOnUi, so it reaches the UI thread whichever thread
        // delivers reportError.
        this.dispatcher.owner.runOnUi(new ImportSuccessRunnable(this, m));
    }
}
