/*
 * Deferred step of the window-bounds debounce; it writes the stage position and size to
 * preferences, then clears any pending scroll and restarts loading.
 */
package com.cyrezo.fora.ui;

/**
 * Saves the window bounds unless a newer change was recorded meanwhile.
 */
class WindowStateSaver implements Runnable
{
    final WindowBoundsListener listener;
    final long version;

    WindowStateSaver(WindowBoundsListener listener, long version)
    {
        this.listener = listener;
        this.version = version;
    }

    @Override
    public void run()
    {
        // False whenever another bounds change arrived after this saver was scheduled.
        if (listener.host.searchId == version)
        {
            // Position is clamped to 0..1000 and truncated, e.g. x -20 stores 0 and x 1500.7
            // stores 1000.
            listener.host.setPreference("WindowX", String.valueOf((int) Math.max(0.0,Math.min(listener.stage.getX(), 1000.0))));
            listener.host.setPreference("WindowY", String.valueOf((int) Math.max(0.0,Math.min(listener.stage.getY(), 1000.0))));
            // Size has a floor of 256 and no cap, e.g. width 200.5 stores 256 and width 800.9
            // stores 800.
            listener.host.setPreference("WindowWidth", String.valueOf((int) Math.max(256.0, listener.stage.getWidth())));
            listener.host.setPreference("WindowHeight", String.valueOf((int) Math.max(256.0, listener.stage.getHeight())));
            listener.host.coreApp.clearPendingScroll();
            listener.host.startLoad();
        }
    }
}
