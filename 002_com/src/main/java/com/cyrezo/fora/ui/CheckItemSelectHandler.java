/*
 * Check menu item handler that defers its work through host.runDelayed to CheckItemSelectTask,
 * which saves the item's selected state with savePlayRandom; the event is not read.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.CheckMenuItem;

class CheckItemSelectHandler implements EventHandler<ActionEvent> {

    final CheckMenuItem item;
    final FXAppHost host;

    CheckItemSelectHandler(final FXAppHost parent, final CheckMenuItem selector) {
        host = parent;
        item = selector;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        host.runDelayed(new CheckItemSelectTask(this));
    }

}
