/*
 * Does the same clearing step as the file-list variant, but from the queue's own context menu: it
 * empties the host's queued files and redraws the player list.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class ClearPlaylistMenuHandler implements EventHandler<ActionEvent> {
    final PlaylistContextMenuHandler owner;

    ClearPlaylistMenuHandler(PlaylistContextMenuHandler owner) {
        this.owner = owner;
    }

    public void onAction(ActionEvent event) {
        this.owner.host.queuedFiles.clear();
        this.owner.host.refreshPlayerList();
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
