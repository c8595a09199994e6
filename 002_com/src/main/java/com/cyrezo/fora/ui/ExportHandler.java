/*
 * Menu action that makes the core application export its dictionaries.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Implements export event handler.
 */
class ExportHandler implements EventHandler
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
    ExportHandler(FXAppHost host, MainController app)
    {
        this.host = host;
        this.app = app;
    }

    @Override
    public void handle(Event event)
    {
        // The cast assumes only ActionEvents are delivered; any other event type throws
        // ClassCastException.
        onExport((ActionEvent) event);
    }

    /**
     * On export event.
     */
    public void onExport(ActionEvent event)
    {
        app.exportDictionaries();
    }
}
