/*
 * Menu handler that opens a file chooser whose titles come from the create_archive_tar and
 * create_archive_approve_title strings. The chosen path goes to CreateArchiveCallback, which
 * starts tar archiving of that path.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class CreateArchiveHandler implements EventHandler<ActionEvent> {

    final MainController actions;
    final FXAppHost host;

    CreateArchiveHandler(final FXAppHost parent, final MainController appActions) {
        host = parent;
        actions = appActions;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        actions.chooseFile(host.getString("create_archive_tar"), host.getString("create_archive_approve_title"), false, new CreateArchiveCallback(this));
    }

}
