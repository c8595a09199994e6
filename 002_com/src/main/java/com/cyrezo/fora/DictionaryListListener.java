/*
 * Receives the entries listed for the main menu's refresh-list action and hands each one to the UI
 * thread as a StatisticsPageTask.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.WordEntry;
import com.cyrezo.fora.search.callback.EntryListener;

class DictionaryListListener implements EntryListener
{
    final MenuActionHandler handler;

    DictionaryListListener(final MenuActionHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onEntry(final WordEntry entry)
    {
        this.handler.owner.runOnUi(new StatisticsPageTask(this, entry));
    }
}
