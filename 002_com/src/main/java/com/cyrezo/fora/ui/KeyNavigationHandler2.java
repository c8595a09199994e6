/*
 * Key handler built from separate checks. Enter queues EnterKeyTask2 through postLater instead of
 * acting at once. Tab moves focus to the input field while the player is visible. Down and Up move
 * focus into a non-empty list at its first or last item.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

class KeyNavigationHandler2 implements EventHandler<KeyEvent> {
    final FXAppHost host;

    KeyNavigationHandler2(FXAppHost host) {
        this.host = host;
    }

    @Override
    public void handle(KeyEvent event) {
        if (event.getCode() == KeyCode.ENTER) {
            host.postLater(new EnterKeyTask2(this));
        }
        if (event.getCode() == KeyCode.TAB && host.isPlayerVisible()) {
            host.inputField.requestFocus();
            // Consuming Tab stops the default focus traversal from overriding the focus just
            // requested.
            event.consume();
        }
        if (event.getCode() == KeyCode.DOWN && host.playerList.getItems().size() != 0) {
            host.playerList.requestFocus();
            host.playerList.getSelectionModel().selectFirst();
        }
        if (event.getCode() == KeyCode.UP && host.playerList.getItems().size() != 0) {
            host.playerList.requestFocus();
            host.playerList.getSelectionModel().selectLast();
        }
    }
}
