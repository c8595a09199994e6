/*
 * Bridges a JavaFX action event to MainController.customize, holding the host and app given at
 * construction.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements customize event handler.
 */
class CustomizeHandler implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Core application.
     */
    final MainController app;

    /**
     * Constructor.
     */
    CustomizeHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The raw EventHandler type requires this cast; an event that is not an ActionEvent throws
        // ClassCastException.
        onCustomize((ActionEvent) event);
    }

    /**
     * On customize event.
     */
    public void onCustomize(ActionEvent event) 
    {
        // Runs at once on the calling thread, unlike refresh, reset and stop, which are deferred.
        app.customize();
    }
}
