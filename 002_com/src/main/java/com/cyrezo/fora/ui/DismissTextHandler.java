/*
 * Cancel button of the text prompt: reports null unless an answer was already given, then closes
 * the stage in every case.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

class DismissTextHandler implements EventHandler<ActionEvent> {
    final Stage stage;
    final InputDialogTask owner;

    DismissTextHandler(InputDialogTask owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    public void onCancel(ActionEvent event) {
        // Setting done stops the close-request handler from sending a second null.
        if (!this.owner.done) {
            this.owner.callback.onText(null);
            this.owner.done = true;
        }
        this.stage.close();
    }

    @Override
    public void handle(ActionEvent event) {
        this.onCancel(event);
    }
}
