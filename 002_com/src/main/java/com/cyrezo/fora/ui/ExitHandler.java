package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements exit event handler.
 */
class ExitHandler implements EventHandler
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
    ExitHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        onExit((ActionEvent) event);
    }

    /**
     * On exit event.
     */
    public void onExit(ActionEvent event) 
    {
        // Exit calls requestShutdown directly, while StopHandler defers the same call through
        // host.postLater.
        app.requestShutdown();
    }
}
