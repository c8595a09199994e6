/*
 * Shows the selected file's absolute path in a message dialog whose title comes from the localized
 * strings.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.Action;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class ShowPathHandler implements EventHandler<ActionEvent> {
    final ListContextMenuHandler owner;
    final File file;

    ShowPathHandler(ListContextMenuHandler owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void onAction(ActionEvent event) {
        // The cast selects the overload that takes an Action, and null is passed for it.
        this.owner.host.coreApp.showMessageDialog((Action) null, this.owner.host.getString("desktop_player_show_path_title"), this.file.getAbsolutePath());
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
