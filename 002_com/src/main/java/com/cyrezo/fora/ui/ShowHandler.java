/*
 * On any event it receives, selects the host's first item through selectItem(0, true).
 */
package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;

class ShowHandler implements EventHandler {

    final FXAppHost host;

    ShowHandler(final FXAppHost parent) {
        host = parent;
    }

    @Override
    public void handle(final Event window) {
        host.selectItem(0, true);
    }
}
