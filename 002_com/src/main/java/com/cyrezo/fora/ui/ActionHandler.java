/*
 * Menu action handler that copies the string given at construction to the clipboard through
 * FXAppHost.copyToClipboard; the event itself is not read.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class ActionHandler implements EventHandler<ActionEvent> {

    final String url;
    final FXAppHost host;

    ActionHandler(final FXAppHost parent, final String copyText) {
        host = parent;
        url = copyText;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        FXAppHost.copyToClipboard(url);
    }
}
