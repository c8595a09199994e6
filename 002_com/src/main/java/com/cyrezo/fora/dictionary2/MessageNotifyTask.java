package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.MessageListener;

//*****************************************************************************
// class MessageNotifyTask
//
//*****************************************************************************
class MessageNotifyTask implements Runnable
{
    final MessageListener listener;
    final long id;
    final DictionaryManager manager;

    MessageNotifyTask(DictionaryManager manager, MessageListener listener, long id)
    {
        this.manager = manager;
        this.listener = listener;
        this.id = id;
    }

    public void run()
    {
        // The name is looked up when the task runs, not when it is created.
        listener.onMessage(manager.getDictionaryName(id));
    }
}
