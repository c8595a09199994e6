/*
 * Menu action that opens a prompt for a new file name, prefilled with the current name. It hands
 * the answer to RenameCallback, which reads the row index and file through this handler.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class RenameFileHandler implements EventHandler<ActionEvent> {
    final String name;
    final File file;
    final int index;
    final ListContextMenuHandler owner;

    RenameFileHandler(ListContextMenuHandler owner, String name, File file, int index) {
        this.owner = owner;
        this.name = name;
        this.file = file;
        this.index = index;
    }

    public void onAction(ActionEvent event) {
        // The file is not touched here; renaming happens only if the prompt returns a suitable
        // name.
        this.owner.host.coreApp.showPromptDialog(new RenameCallback(this), this.owner.host.getString("desktop_player_rename_title"), this.owner.host.formatString("desktop_player_rename_message", -1, this.name), this.name);
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
