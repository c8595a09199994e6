/*
 * Deferred task posted by RefreshHandler; when run, it shows the core application's about view.
 */
package com.cyrezo.fora.ui;

/**
 * Lambda equivalent.
 */
class RefreshTask implements Runnable
{
    final RefreshHandler handler;

    RefreshTask(RefreshHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.app.showAbout();
    }
}
