/*
 * Deferred task that moves keyboard focus to the host's player input.
 */
package com.cyrezo.fora.ui;

/**
 * Lamdba equivalent.
 */
class FocusRunnable implements Runnable
{
    final FXAppHost host;

    FocusRunnable(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        host.playerInput.requestFocus();
    }
}
