/*
 * Removes one entry from the host's queued files at the position captured when the menu opened,
 * then redraws the player list.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class RemoveFromPlaylistHandler implements EventHandler<ActionEvent> {
    final int index;
    final PlaylistContextMenuHandler owner;

    RemoveFromPlaylistHandler(PlaylistContextMenuHandler owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void onAction(ActionEvent event) {
        // The index must still be in range when the item is clicked.
        this.owner.host.queuedFiles.remove(this.index);
        this.owner.host.refreshPlayerList();
    }

    @Override
    public void handle(ActionEvent event) {
        this.onAction(event);
    }
}
