/*
 * Context-menu action that appends one file to the host's queued list and then redraws the player
 * list. It reaches the host through the list menu handler that created it.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class AddToPlaylistHandler implements EventHandler<ActionEvent> {
    final ListContextMenuHandler owner;
    final File file;

    AddToPlaylistHandler(ListContextMenuHandler owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void onAction(ActionEvent event) {
        this.owner.host.queuedFiles.add(this.file);
        this.owner.host.refreshPlayerList();
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
