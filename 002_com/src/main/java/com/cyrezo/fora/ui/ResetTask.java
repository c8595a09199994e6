/*
 * Deferred task posted by ResetHandler; when run, it opens the core application's settings.
 */
package com.cyrezo.fora.ui;

/**
 * Lambda equivalent.
 */
class ResetTask implements Runnable
{
    final ResetHandler handler;

    ResetTask(ResetHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.app.openSettings();
    }
}
