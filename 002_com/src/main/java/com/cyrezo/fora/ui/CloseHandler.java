package com.cyrezo.fora.ui;

import com.cyrezo.fora.Actions;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements close event handler.
 */
class CloseHandler implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Core application.
     */
    final Actions app;

    /**
     * Constructor.
     */
    CloseHandler(FXAppHost host, Actions app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // Unlike ResetHandler, the reset below runs at once instead of going through
        // host.runLater.
        onClose((ActionEvent) event);
    }

    /**
     * On close event.
     */
    public void onClose(ActionEvent event) 
    {
        /*-
         * Reset the core application state.
         */
        app.resetState();
    }
}
