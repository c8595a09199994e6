package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements undo event handler.
 */
class UndoHandler implements EventHandler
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
    UndoHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        onUndo((ActionEvent) event);
    }

    /**
     * On undo event.
     */
    public void onUndo(ActionEvent event) 
    {
        // Runs at once on the calling thread, unlike refresh, reset and stop, which are deferred.
        app.customize();
    }
}
