/*
 * Receives an entry's info text from the lookup server and forwards it to the UI thread for
 * display.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.WordListener;

class InfoRequestCallback implements WordListener
{
    final DictionaryEntryActions entry;

    InfoRequestCallback(final DictionaryEntryActions entry)
    {
        this.entry = entry;
    }

    @Override
    public void onWord(final String info)
    {
        this.entry.owner.runOnUi(new InfoDialogRunnable(this, info));
    }
}
