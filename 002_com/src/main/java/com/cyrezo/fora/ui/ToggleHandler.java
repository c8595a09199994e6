package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements toggle event handler.
 */
class ToggleHandler implements EventHandler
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
    ToggleHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        onToggle((ActionEvent) event);
    }

    /**
     * On toggle event.
     */
    public void onToggle(ActionEvent event)
    {
        // Viewer > Open clipboard, in the viewer (not import) mode.
        app.toggle(false);
    }
}
