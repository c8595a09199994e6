/*
 * Menu handler that opens a file chooser using the desktop_menu_item_open titles and passes the
 * result to OpenFileCallback, which stores the chosen file for the player.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class OpenFileHandler implements EventHandler<ActionEvent> {

    final MainController actions;
    final FXAppHost host;
    
    OpenFileHandler(final FXAppHost parent, final MainController appActions) {
        host = parent;
        actions = appActions;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.chooseFile(host.getString("desktop_menu_item_open_title"), host.getString("desktop_menu_item_open_approve_title"), false, new OpenFileCallback(this));
    }
    
}
