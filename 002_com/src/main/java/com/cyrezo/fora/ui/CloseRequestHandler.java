package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

/**
 * Implements window close request handler. 
 */
class CloseRequestHandler implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    CloseRequestHandler(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void handle(Event event)
    {
        onCloseRequest((WindowEvent) event);
    }

    /**
     * On close request.
     */
    public void onCloseRequest(WindowEvent event)
    {
        // The event is not consumed here, so the window still closes once requestClose returns.
        host.coreApp.deactivate();
    }
}
