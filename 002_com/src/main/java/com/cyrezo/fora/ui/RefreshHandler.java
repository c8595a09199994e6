package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements refresh event handler.
 */
class RefreshHandler implements EventHandler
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
    RefreshHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents arrive; the refresh itself is deferred through
        // host.postLater, not run here.
        onRefresh((ActionEvent) event);
    }

    /**
     * On refresh event.
     */
    public void onRefresh(ActionEvent event)
    {
        /*-
         * Refresh the core application later.
         */
        host.postLater(new RefreshTask(this));
    }
}
