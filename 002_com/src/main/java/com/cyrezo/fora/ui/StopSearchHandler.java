package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Selects item 0 on the host.
 */
class StopSearchHandler implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    StopSearchHandler(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void handle(Event event)
    {
        // Any event selects item 0 with false; the event is not inspected.
        host.selectItem(0, false);
    }
}
