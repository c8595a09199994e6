/*
 * Reports -1 to a list dialog's listener when its window is closed without a choice. The answered
 * flag, shared with the cancel and selection handlers, keeps it to one report.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

class DialogWindowCloseHandler implements EventHandler<WindowEvent> {
    final ListDialogTask owner;

    DialogWindowCloseHandler(ListDialogTask owner) {
        this.owner = owner;
    }

    public void onCloseRequest(WindowEvent event) {
        if (!this.owner.answered) {
            this.owner.callback.onChoice(-1);
            this.owner.answered = true;
        }
    }

    @Override
    public void handle(WindowEvent event) {
        this.onCloseRequest(event);
    }
}
