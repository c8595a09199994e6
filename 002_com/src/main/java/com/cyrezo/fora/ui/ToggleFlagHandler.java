/*
 * Menu handler that flips the player's visibility by reading isPlayerVisible and setting the
 * opposite, so each click alternates between showing and hiding.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class ToggleFlagHandler implements EventHandler<ActionEvent> {
    
    final FXAppHost host;

    ToggleFlagHandler(final FXAppHost parent) {
        host = parent;
    }
    
    @Override
    public void handle(final ActionEvent actionEvent) {
        host.setPlayerVisible(!host.isPlayerVisible());
    }
    
}
