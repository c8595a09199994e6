/*
 * Bridges a JavaFX action event to MainController.openSettings, holding the host and app given at
 * construction.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements settings event handler.
 */
class SettingsHandler implements EventHandler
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
    SettingsHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // Unlike ResetHandler, opening the settings runs at once instead of going through
        // host.postLater.
        onSettings((ActionEvent) event);
    }

    /**
     * On settings event.
     */
    public void onSettings(ActionEvent event) 
    {
        /*-
         * Open the settings.
         */
        app.openSettings();
    }
}
