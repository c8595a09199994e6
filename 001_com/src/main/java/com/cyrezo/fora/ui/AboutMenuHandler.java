/*
 * Responds to the About item of the macOS application menu by handing an AboutRunnable, which
 * wraps this handler, to the host's runInBackground.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class AboutMenuHandler implements EventHandler<ActionEvent> {

    final MainMenuBuilder builder;

    AboutMenuHandler(final MainMenuBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public void handle(final ActionEvent paramActionEvent) {
        builder.host.runInBackground(new AboutRunnable(this));
    }

}
