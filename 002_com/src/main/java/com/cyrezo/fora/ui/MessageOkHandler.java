/*
 * OK handler for the message dialog: closes the stage and then runs the callback if one is set.
 * The programmatic close does not fire MessageCloseHandler, so the callback is not run twice.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

class MessageOkHandler implements EventHandler<ActionEvent> {
    final Stage stage;
    final MessageDialogTask owner;

    MessageOkHandler(MessageDialogTask owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public void handle(ActionEvent event) {
        stage.close();
        if (owner.callback != null) {
            owner.callback.execute();
        }
    }
}
