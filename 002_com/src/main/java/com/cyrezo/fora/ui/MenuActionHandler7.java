/*
 * Menu handler that calls host.findFiles; it needs only the host and does not read the event.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class MenuActionHandler7 implements EventHandler<ActionEvent> {
    
    final FXAppHost host;
    
    MenuActionHandler7(final FXAppHost parent) {
        host = parent;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        host.findFiles();
    }
    
}
