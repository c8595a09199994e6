package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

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
    final MainController app;

    /**
     * Constructor.
     */
    CloseHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // Unlike ResetHandler, the reset below runs at once instead of going through
        // host.postLater.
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
        app.openSettings();
    }
}
