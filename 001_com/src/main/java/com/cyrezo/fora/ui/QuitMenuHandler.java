/*
 * Responds to the Quit item of the macOS application menu by handing a DeferredRefreshTask, which
 * holds this handler, to the host's runInBackground.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class QuitMenuHandler implements EventHandler<ActionEvent> {

    final MainMenuBuilder builder;

    QuitMenuHandler(final MainMenuBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public void handle(final ActionEvent paramActionEvent) {
        builder.host.runInBackground(new DeferredRefreshTask(this));
    }

}
