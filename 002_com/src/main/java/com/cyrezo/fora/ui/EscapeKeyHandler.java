package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Handles escape key down event on text field.
 */
final class EscapeKeyHandler implements EventHandler
{
    /**
     * Reference to text field.
     */
    final TextField field;

    /**
     * Constructor.
     */
    EscapeKeyHandler(TextField field)
    {
        this.field = field;
    }

    @Override
    public void handle(Event event)
    {
        onEscapeKey((KeyEvent) event);
    }

    /**
     * Called on escape key down.
     */
    public void onEscapeKey(KeyEvent event)
    {
        // Other keys are neither handled nor consumed, so normal typing is unaffected.
        if (event.getCode() == KeyCode.ESCAPE)
        {
            FXAppHost.clearField(field);
        }
    }
}
