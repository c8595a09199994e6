package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.ResultListener;

//*****************************************************************************
// class ResultsNotifyTask
//
//*****************************************************************************

class ResultsNotifyTask implements Runnable
{
    final ResultListener listener;
    final DictionaryManager manager;

    ResultsNotifyTask(DictionaryManager manager, ResultListener listener)
    {
        this.manager = manager;
        this.listener = listener;
    }

    public void run()
    {
        // Defers the notification for this listener to whichever thread runs this task; all the
        // work is in DictionaryManager.notifyResults.
        DictionaryManager.notifyResults(manager, listener);
    }
}
