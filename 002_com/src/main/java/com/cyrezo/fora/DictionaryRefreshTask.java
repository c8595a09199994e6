/*
 * Walks from the listener to its MenuActionHandler, then to that handler's owner, and calls
 * updateDictionaryList there.
 */
package com.cyrezo.fora;

/**
 * Refreshes the dictionary list.
 */
class DictionaryRefreshTask implements Runnable
{
    final DictionaryRefreshListener owner;

    DictionaryRefreshTask(DictionaryRefreshListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.owner.updateDictionaryList();
    }
}
