package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements reset event handler.
 */
class ResetHandler implements EventHandler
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
    ResetHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents arrive; the reset is deferred through host.postLater,
        // not run here.
        onReset((ActionEvent) event);
    }

    /**
     * On reset event.
     */
    public void onReset(ActionEvent event)
    {
        /*-
         * Reset the core application state later.
         */
        host.postLater(new ResetTask(this));
    }
}
