package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.search.callback.ResultListener;

//*****************************************************************************
// class ResultsNotifyTask
//
//*****************************************************************************

public class ResultsNotifyTask implements Runnable
{
    final ResultListener listener;
    final LookupServer manager;

    public ResultsNotifyTask(LookupServer manager, ResultListener listener)
    {
        this.manager = manager;
        this.listener = listener;
    }

    public void run()
    {
        // Defers the notification for this listener to whichever thread runs this task; all the
        // work is in LookupServer.notifyResults.
        LookupServer.notifyResults(manager, listener);
    }
}
