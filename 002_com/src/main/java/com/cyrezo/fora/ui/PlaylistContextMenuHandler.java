/*
 * Opens the right-click menu for the queue list, offering to remove the selected entry or to clear
 * the whole queue. Both actions then redraw the player list.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

class PlaylistContextMenuHandler implements EventHandler<MouseEvent> {
    final Stage stage;
    final FXAppHost host;

    PlaylistContextMenuHandler(FXAppHost host, Stage stage) {
        this.host = host;
        this.stage = stage;
    }

    public void handleMenu(MouseEvent event) {
        int index = ((ListView)event.getSource()).getSelectionModel().getSelectedIndex();
        // Requires a selected row and the secondary button. The selected index is captured now, so
        // removal targets the row that was selected when the menu opened.
        if (index != -1 && event.getButton() == MouseButton.SECONDARY) {
            ContextMenu menu = new ContextMenu();
            MenuItem remove = new MenuItem(this.host.getString("desktop_player_remove_from_list"));
            remove.setOnAction(new RemoveFromPlaylistHandler(this, index));
            MenuItem clear = new MenuItem(this.host.getString("desktop_player_clear_list"));
            clear.setOnAction(new ClearPlaylistMenuHandler(this));
            // A fresh menu is built on each click and shown at the pointer's screen position,
            // owned by the stage.
            menu.getItems().setAll(new MenuItem[]{remove, clear});
            menu.show(this.stage, event.getScreenX(), event.getScreenY());
        }
    }

    @Override
    public void handle(MouseEvent event) {
        this.handleMenu(event);
    }
}
