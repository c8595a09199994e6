package com.cyrezo.fora.ui;

import com.cyrezo.fora.Actions;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Menu action that forwards to menuAction8 on the shared Actions. The event itself is not read.
 */
class MenuActionHandler8 implements EventHandler<ActionEvent> {
    
    final Actions actions;
    final FXAppHost host;

    MenuActionHandler8(final FXAppHost parent, final Actions appActions) {
        host = parent;
        actions = appActions;
    }
    

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.menuAction8();
    }
    
}
