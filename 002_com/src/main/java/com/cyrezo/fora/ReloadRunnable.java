/*
 * Completion callback of an entry refresh that moves the entry reload onto the UI thread.
 */
package com.cyrezo.fora;

class ReloadRunnable implements Runnable
{
    final DictionaryEntryActions entry;

    ReloadRunnable(final DictionaryEntryActions entry)
    {
        this.entry = entry;
    }

    @Override
    public void run()
    {
        this.entry.owner.runOnUi(new ReloadMainRunnable(this));
    }
}
