/*
 * Clears the player input field through FXAppHost.clearField whenever the attached event fires.
 */
package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;

class SearchFieldClickHandler implements EventHandler<Event> {
    final FXAppHost host;

    SearchFieldClickHandler(FXAppHost host) {
        this.host = host;
    }

    @Override
    public void handle(Event event) {
        FXAppHost.clearField(host.playerInput);
    }
}
