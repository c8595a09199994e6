/*
 * Makes one DictionaryManager.notifyCallback call for the stored callback. The notification thus
 * happens on whichever thread runs this task, not on the thread that created it.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.ProgressCallback;

//*****************************************************************************
// class ProgressNotifyTask
//
//*****************************************************************************

class ProgressNotifyTask implements Runnable
{
    final ProgressCallback callback;
    final DictionaryManager manager;

    ProgressNotifyTask(DictionaryManager manager, ProgressCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    public void run()
    {
        DictionaryManager.notifyCallback(manager, callback);
    }
}
