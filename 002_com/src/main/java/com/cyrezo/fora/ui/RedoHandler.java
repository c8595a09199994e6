/*
 * Action handler whose onRedo opens the core application's bookmarks view through showBookmarks.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements redo event handler.
 */
class RedoHandler implements EventHandler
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
    RedoHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents arrive here; another event type throws
        // ClassCastException.
        onRedo((ActionEvent) event);
    }

    /**
     * On redo event.
     */
    public void onRedo(ActionEvent event) 
    {
        app.showBookmarks();
    }
}
