/*
 * Posts a message through the manager, saves the profiles, then runs the optional follow-up task
 * on the same thread. The follow-up therefore starts only after the save call has returned.
 */
package com.cyrezo.fora.dictionary2;

//*****************************************************************************
// class PostMessageTask
//
//*****************************************************************************
class PostMessageTask implements Runnable
{
    final String message;
    final Runnable next;
    final DictionaryManager manager;

    PostMessageTask(DictionaryManager manager, String message, Runnable next)
    {
        this.manager = manager;
        this.message = message;
        this.next = next;
    }

    public void run()
    {
        DictionaryManager.postMessage(manager, message);
        manager.saveProfiles();
        if (next != null)
            next.run();
    }
}
