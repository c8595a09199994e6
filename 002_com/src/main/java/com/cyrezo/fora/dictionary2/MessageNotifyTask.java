package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.search.callback.MessageListener;

//*****************************************************************************
// class MessageNotifyTask
//
//*****************************************************************************
public class MessageNotifyTask implements Runnable
{
    final MessageListener listener;
    final long id;
    final LookupServer manager;

    public MessageNotifyTask(LookupServer manager, MessageListener listener, long id)
    {
        this.manager = manager;
        this.listener = listener;
        this.id = id;
    }

    public void run()
    {
        // The word is picked when the task runs, not when it is created.
        listener.onMessage(manager.getRandomWord(id));
    }
}
