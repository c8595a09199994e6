package com.cyrezo.fora.ui;

import com.cyrezo.fora.Actions;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Menu action that sets the shared Actions inactive. The event itself is not read.
 */
class CloseActionHandler implements EventHandler<ActionEvent> {
    
    final Actions actions;
    final FXAppHost host;
    
    CloseActionHandler(final FXAppHost parent, final Actions appActions) {
        host = parent;
        actions = appActions;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.setActive(false);
    }
    
}
