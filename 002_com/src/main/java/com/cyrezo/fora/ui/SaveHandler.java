package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements save event handler.
 */
class SaveHandler implements EventHandler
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
    SaveHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        onSave((ActionEvent) event);
    }

    /**
     * On save event.
     */
    public void onSave(ActionEvent event)
    {
        // Runs at once on the calling thread, unlike refresh, reset and stop, which are deferred.
        app.exportDictionaries();
    }
}
