/*
 * Menu action that asks for confirmation before deleting a list entry. It keeps the row index,
 * file and display name so DeleteConfirmCallback can act on them once the dialog answers.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class DeleteFileHandler implements EventHandler<ActionEvent> {
    final int index;
    final File file;
    final String name;
    final ListContextMenuHandler owner;

    DeleteFileHandler(ListContextMenuHandler owner, int index, File file, String name) {
        this.owner = owner;
        this.index = index;
        this.file = file;
        this.name = name;
    }

    public void onAction(ActionEvent event) {
        // Nothing is deleted here; deletion happens only in the callback, and only if the user
        // confirms.
        this.owner.host.coreApp.showConfirmDialog(new DeleteConfirmCallback(this), this.owner.host.getString("desktop_player_delete_title"), this.owner.host.formatString("desktop_player_delete_message", -1, this.name));
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
