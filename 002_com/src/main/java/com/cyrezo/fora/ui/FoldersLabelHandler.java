/*
 * Writes the literal "<folders>" into the player input field whenever the attached event fires.
 */
package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;

class FoldersLabelHandler implements EventHandler<Event> {
    final FXAppHost host;

    FoldersLabelHandler(FXAppHost host) {
        this.host = host;
    }

    @Override
    public void handle(Event event) {
        host.playerInput.setText("<folders>");
    }
}
