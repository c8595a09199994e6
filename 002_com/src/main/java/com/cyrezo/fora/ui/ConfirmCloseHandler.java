/*
 * Reports false when the user closes the confirm window, but only if no button has answered yet,
 * so a button choice is not followed by a second answer.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

class ConfirmCloseHandler implements EventHandler<WindowEvent> {
    final ConfirmDialogTask owner;

    ConfirmCloseHandler(ConfirmDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void handle(WindowEvent event) {
        if (!owner.answered) {
            owner.callback.onChoice(false);
            owner.answered = true;
        }
    }
}
