package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Viewer > Viewer: the viewer's menu, in the viewer (not import) mode. The event itself is not read.
 */
class CloseActionHandler implements EventHandler<ActionEvent> {
    
    final MainController actions;
    final FXAppHost host;
    
    CloseActionHandler(final FXAppHost parent, final MainController appActions) {
        host = parent;
        actions = appActions;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.setActive(false);
    }
    
}
