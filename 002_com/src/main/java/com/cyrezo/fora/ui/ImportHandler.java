/*
 * Bridges a JavaFX action event to MainController.importDictionary, holding the host and app given
 * at construction.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements import event handler.
 */
class ImportHandler implements EventHandler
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
    ImportHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The raw EventHandler type requires this cast; an event that is not an ActionEvent throws
        // ClassCastException.
        onImport((ActionEvent) event);
    }

    /**
     * On import event.
     */
    public void onImport(ActionEvent event) 
    {
        // Runs at once on the calling thread, unlike refresh, reset and stop, which are deferred.
        app.importDictionary();
    }
}
