package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.WordListener;

class ImportResultListener implements WordListener
{
    final ImportResultDispatcher dispatcher;

    ImportResultListener(final ImportResultDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onWord(final String m)
    {
        // The dialog is posted through runOnUi, so it reaches the UI thread whichever thread
        // delivers onWord.
        this.dispatcher.owner.runOnUi(new ImportSuccessRunnable(this, m));
    }
}
