/*
 * Deactivates the core application whenever the JavaFX window starts hiding, reaching it through
 * the host's coreApp field.
 */
package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

/**
 * Implements the window hiding handler. 
 */
class WindowHidingHandler implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    WindowHidingHandler(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void handle(Event event)
    {
        // The raw EventHandler type requires this cast; any other event type throws
        // ClassCastException.
        onHiding((WindowEvent) event);
    }

    /**
     * On hiding.
     */
    public void onHiding(WindowEvent event)
    {
        // The window is already closing; the close request itself goes to WindowCloseRequestHandler.
        host.coreApp.deactivate();
    }
}
