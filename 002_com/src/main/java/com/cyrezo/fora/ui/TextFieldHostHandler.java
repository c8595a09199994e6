package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Clears the host's input field.
 */
class TextFieldHostHandler implements EventHandler
{
    /**
     * Reference to the host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    TextFieldHostHandler(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void handle(Event event)
    {
        // Any event clears the input field; the event itself is never inspected.
        FXAppHost.clearField(host.inputField);
    }
}
