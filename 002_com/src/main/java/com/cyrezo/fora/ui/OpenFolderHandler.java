/*
 * Asks the host's item-info helper to open the directory that contains the chosen file.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class OpenFolderHandler implements EventHandler<ActionEvent> {
    final ListContextMenuHandler owner;
    final File file;

    OpenFolderHandler(ListContextMenuHandler owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void onAction(ActionEvent event) {
        // getParent returns null for a file with no parent path, and that value is passed on
        // unchanged.
        this.owner.host.getItemInfo().openPath(this.file.getParent());
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
