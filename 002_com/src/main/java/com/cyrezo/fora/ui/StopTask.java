/*
 * Deferred task posted by StopHandler; when run, it requests that the core application shut down.
 */
package com.cyrezo.fora.ui;

/**
 * Lambda equivalent.
 */
class StopTask implements Runnable
{
    final StopHandler handler;

    StopTask(StopHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.app.requestShutdown();
    }
}
