/*
 * Adapts key events to a submit action: only the Enter key is passed on, and it calls the wrapped
 * handler with a null event.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Event handler triggering on the Enter key.
 */
class EnterKeyHandler implements EventHandler<KeyEvent> {

    final EventHandler delegate;
    final FXAppHost host;

    EnterKeyHandler(final FXAppHost parent, final EventHandler submitHandler) {
        host = parent;
        delegate = submitHandler;
    }

    @Override
    public void handle(final KeyEvent keyEvent) {
        if (keyEvent.getCode() == KeyCode.ENTER) {
            // The delegate always gets null here, so it cannot rely on reading its event argument.
            delegate.handle(null);
        }
    }
}
