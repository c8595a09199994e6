/*
 * Saves the window geometry when no newer move has happened since scheduling. It then notifies the
 * controller and starts a new host request.
 */
package com.cyrezo.fora.ui;

import java.util.HashMap;

final class WindowStateSaver implements Runnable
{
    final WindowMoveListener listener;
    final long stamp;

    WindowStateSaver(WindowMoveListener listener, long stamp)
    {
        this.listener = listener;
        this.stamp = stamp;
    }



    @Override
    public void run()
    {
        if (listener.host.lastId == stamp)
        {
            HashMap m = new HashMap(4);
            // Position is clamped to 0..1000, so x = -20 becomes 0 and x = 1500 becomes 1000.
            m.put("WindowX", String.valueOf((int)Math.max(0d, Math.min(
                listener.stage.getX(), 1000d))));
            m.put("WindowY", String.valueOf((int)Math.max(0d, Math.min(
                listener.stage.getY(), 1000d))));
            // Sizes have a floor of 256 and no ceiling, so a width of 200 is saved as 256.
            m.put("WindowWidth", String.valueOf((int)Math.max(256d,
                listener.stage.getWidth())));
            m.put("WindowHeight", String.valueOf((int)Math.max(256d,
                listener.stage.getHeight())));
            listener.host.saveSettings(m);
            listener.host.controller.onWindowGeometryChanged();
            listener.host.beginNewRequest();

        }
    }
}
