package com.cyrezo.fora.ui;

import com.cyrezo.fora.Actions;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class CreateArchiveHandler implements EventHandler<ActionEvent> {

    final Actions actions;
    final FXAppHost host;

    CreateArchiveHandler(final FXAppHost parent, final Actions appActions) {
        host = parent;
        actions = appActions;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        // Asks for a save location using the localized tar label. CreateArchiveCallback then
        // archives the chosen path.
        actions.chooseSaveLocation(new CreateArchiveCallback(this), host.getString("create_archive_tar"));
    }

}
