/*
 * Check menu item handler that defers its work through host.runDelayed to CheckItemTask, which
 * saves the item's selected state with savePlayNext; the event is not read.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.CheckMenuItem;

class CheckItemHandler implements EventHandler<ActionEvent> {

    final CheckMenuItem item;
    final FXAppHost host;

    CheckItemHandler(final FXAppHost parent, final CheckMenuItem selector) {
        host = parent;
        item = selector;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        host.runDelayed(new CheckItemTask(this));
    }

}
