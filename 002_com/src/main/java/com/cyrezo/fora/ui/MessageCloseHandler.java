/*
 * Runs the message dialog's callback when the user closes its window, so closing acts like OK. A
 * null callback is skipped.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

class MessageCloseHandler implements EventHandler<WindowEvent> {
    final MessageDialogTask owner;

    MessageCloseHandler(MessageDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void handle(WindowEvent event) {
        if (owner.callback != null) {
            owner.callback.execute();
        }
    }
}
