package com.cyrezo.fora.ui;

import com.cyrezo.fora.Actions;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Menu action that forwards to menuAction3 on the shared Actions. The event itself is not read.
 */
class MenuActionHandler3 implements EventHandler<ActionEvent> {
    
    final Actions actions;
    final FXAppHost host;
    
    MenuActionHandler3(final FXAppHost parent, final Actions appActions) {
        host = parent;
        actions = appActions;
    }
    

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.menuAction3();
    }
    
}
