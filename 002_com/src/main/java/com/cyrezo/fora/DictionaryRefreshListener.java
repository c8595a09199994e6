/*
 * On completion, queues a DictionaryRefreshTask through runOnUi, so the list rebuild goes through
 * the UI queue and not the calling thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.CompletionListener;

/**
 * Schedules a dictionary list refresh on completion.
 */
class DictionaryRefreshListener implements CompletionListener
{
    final MenuActionHandler owner;

    DictionaryRefreshListener(MenuActionHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onComplete()
    {
        owner.owner.runOnUi(new DictionaryRefreshTask(this));
    }
}
