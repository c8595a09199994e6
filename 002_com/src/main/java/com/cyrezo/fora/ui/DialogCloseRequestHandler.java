/*
 * Reports null to a text prompt's listener when its window is closed from outside, unless OK or
 * Cancel already answered. The done flag keeps the listener to one call.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

class DialogCloseRequestHandler implements EventHandler<WindowEvent> {
    final InputDialogTask owner;

    DialogCloseRequestHandler(InputDialogTask owner) {
        this.owner = owner;
    }

    public void onWindowClose(WindowEvent event) {
        if (!this.owner.done) {
            this.owner.callback.onText(null);
            this.owner.done = true;
        }
    }

    @Override
    public void handle(WindowEvent event) {
        this.onWindowClose(event);
    }
}
