/*
 * Runs on the UI thread and reloads the owner's entries after an entry refresh finishes.
 */
package com.cyrezo.fora;

class ReloadMainRunnable implements Runnable
{
    final ReloadRunnable reload;

    ReloadMainRunnable(final ReloadRunnable reload)
    {
        this.reload = reload;
    }

    @Override
    public void run()
    {
        this.reload.entry.owner.reloadEntries();
    }
}
