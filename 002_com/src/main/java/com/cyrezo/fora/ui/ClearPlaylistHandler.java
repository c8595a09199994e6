/*
 * Context-menu action from the file list that empties the host's queued files and then redraws the
 * player list so the view matches the emptied queue.
 */
package com.cyrezo.fora.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class ClearPlaylistHandler implements EventHandler<ActionEvent> {
    final ListContextMenuHandler owner;

    ClearPlaylistHandler(ListContextMenuHandler owner) {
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
