package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Menu action that forwards to copyObjects on the shared MainController. The event itself is not read.
 */
class MenuActionHandler implements EventHandler<ActionEvent> {
    
    final MainController actions;
    final FXAppHost host;
    
    MenuActionHandler(final FXAppHost parent, final MainController appActions) {
        host = parent;
        actions = appActions;
    }
    

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.copyObjects();
    }
    
}
