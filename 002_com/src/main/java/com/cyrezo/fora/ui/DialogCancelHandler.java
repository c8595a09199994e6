/*
 * Cancel button of a list-choice dialog: reports -1 as the choice, marks the task answered so the
 * window-close handler, which checks that flag, does not report again, and closes the stage.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

class DialogCancelHandler implements EventHandler<ActionEvent> {
    final ListDialogTask owner;
    final Stage stage;

    DialogCancelHandler(ListDialogTask owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    public void onAction(ActionEvent event) {
        this.owner.callback.onChoice(-1);
        this.owner.answered = true;
        this.stage.close();
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
