/*
 * Puts the absolute path of the file chosen in the list's context menu on the clipboard through
 * the host. The path is resolved when the item is clicked, not when the menu is built.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class CopyPathHandler implements EventHandler<ActionEvent> {
    final ListContextMenuHandler owner;
    final File file;

    CopyPathHandler(ListContextMenuHandler owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void onAction(ActionEvent event) {
        this.owner.host.copyToClipboard(this.file.getAbsolutePath());
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
