package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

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
    final MainController app;

    /**
     * Constructor.
     */
    StopHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents arrive; the stop is deferred through host.postLater,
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
        host.postLater(new StopTask(this));
    }
}
