/*
 * Cancel button handler for the confirm dialog: reports false, marks the task answered, then
 * closes the stage. A programmatic close does not fire the close-request handler.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

class ConfirmNoHandler implements EventHandler<ActionEvent> {
    final Stage stage;
    final ConfirmDialogTask owner;

    ConfirmNoHandler(ConfirmDialogTask owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public void handle(ActionEvent event) {
        owner.callback.onChoice(false);
        owner.answered = true;
        stage.close();
    }
}
