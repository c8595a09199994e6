/*
 * Makes the arrow keys wrap the player list's selection around at both ends.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

class ListKeyWrapHandler implements EventHandler<KeyEvent> {
    final FXAppHost host;

    ListKeyWrapHandler(FXAppHost host) {
        this.host = host;
    }

    public void onKeyPressed(KeyEvent event) {
        int count = this.host.playerList.getItems().size();
        // An empty list is left to the default key handling.
        if (count != 0) {
            int index = this.host.playerList.getSelectionModel().getSelectedIndex();
            // Wrap the selection around at both ends of the list.
            if (event.getCode() == KeyCode.DOWN && index == count - 1) {
                // Consuming the event keeps the list's own handling from also moving the
                // selection. Example: with 5 items and row 4 selected, DOWN selects row 0; with
                // row 0 selected, UP selects row 4.
                event.consume();
                this.host.playerList.getSelectionModel().selectFirst();
            }
            if (event.getCode() == KeyCode.UP && index == 0) {
                event.consume();
                this.host.playerList.getSelectionModel().selectLast();
            }
        }
    }

    @Override
    public void handle(KeyEvent event) {
        this.onKeyPressed(event);
    }
}
