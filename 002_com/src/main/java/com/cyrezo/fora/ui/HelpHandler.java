/*
 * Action handler whose onHelp opens the core application's history view through showHistory.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements help event handler.
 */
class HelpHandler implements EventHandler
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
    HelpHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents arrive here; another event type throws
        // ClassCastException.
        onHelp((ActionEvent) event);
    }

    /**
     * On help event.
     */
    public void onHelp(ActionEvent event) 
    {
        app.showHistory();
    }
}
