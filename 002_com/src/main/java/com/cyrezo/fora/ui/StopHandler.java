package com.cyrezo.fora.ui;

import com.cyrezo.fora.Actions;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements stop event handler.
 */
class StopHandler implements EventHandler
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
    StopHandler(FXAppHost host, Actions app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents arrive; the stop is deferred through host.runLater,
        // not run here.
        onStop((ActionEvent) event);
    }

    /**
     * On stop event.
     */
    public void onStop(ActionEvent event)
    {
        /*-
         * Stop the core application later.
         */
        host.runLater(new StopTask(this));
    }
}
