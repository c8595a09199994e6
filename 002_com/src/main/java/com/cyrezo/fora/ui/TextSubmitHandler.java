/*
 * OK button of the text prompt: reports the field's current text unless an answer was already
 * given, then closes the stage.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

class TextSubmitHandler implements EventHandler<ActionEvent> {
    final TextInputControl input;
    final Stage stage;
    final InputDialogTask owner;

    TextSubmitHandler(InputDialogTask owner, TextInputControl input, Stage stage) {
        this.owner = owner;
        this.input = input;
        this.stage = stage;
    }

    public void onOk(ActionEvent event) {
        // The text is read when OK is pressed. The done flag keeps a later close request from
        // reporting null over it.
        if (!this.owner.done) {
            this.owner.callback.onText(this.input.getText());
            this.owner.done = true;
        }
        this.stage.close();
    }

    @Override
    public void handle(ActionEvent event) {
        this.onOk(event);
    }
}
