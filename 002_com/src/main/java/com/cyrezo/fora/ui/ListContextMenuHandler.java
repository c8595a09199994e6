/*
 * Opens the right-click menu for the file list. Each entry gets a small handler that captures the
 * selected row's file and index at the moment of the click. The handlers reach the host through
 * this object's host field, and the stage serves as the menu's owner window.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

class ListContextMenuHandler implements EventHandler<MouseEvent> {
    final FXAppHost host;
    final Stage stage;

    ListContextMenuHandler(FXAppHost host, Stage stage) {
        this.host = host;
        this.stage = stage;
    }

    public void handleMenu(MouseEvent event) {
        // The row comes from the list's selection, not from the click position, and with nothing
        // selected (-1) no menu appears.
        int index = ((ListView)event.getSource()).getSelectionModel().getSelectedIndex();
        if (index != -1) {
            // The selection index is used directly as an index into playFiles, so the list rows
            // and that array must be in the same order.
            File file = this.host.playFiles[index];
            String name = file.getName();
            // Only a secondary-button click on a regular file opens the menu; directories and
            // other clicks do nothing.
            if (event.getButton() == MouseButton.SECONDARY && file.isFile()) {
                ContextMenu menu = new ContextMenu();
                MenuItem add = new MenuItem(this.host.getString("desktop_player_add_to_list"));
                add.setOnAction(new AddToPlaylistHandler(this, file));
                MenuItem clear = new MenuItem(this.host.getString("desktop_player_clear_list"));
                clear.setOnAction(new ClearPlaylistHandler(this));
                MenuItem rename = new MenuItem(this.host.getString("desktop_player_rename"));
                rename.setOnAction(new RenameFileHandler(this, name, file, index));
                MenuItem delete = new MenuItem(this.host.getString("desktop_player_delete"));
                delete.setOnAction(new DeleteFileHandler(this, index, file, name));
                MenuItem folder = new MenuItem(this.host.getString("desktop_player_open_folder"));
                folder.setOnAction(new OpenFolderHandler(this, file));
                MenuItem showPath = new MenuItem(this.host.getString("desktop_player_show_path"));
                showPath.setOnAction(new ShowPathHandler(this, file));
                MenuItem copyPath = new MenuItem(this.host.getString("desktop_player_copy_path"));
                copyPath.setOnAction(new CopyPathHandler(this, file));
                // Items appear in this order: add, clear, rename, delete, open folder, show path,
                // copy path. A new menu is built on every click.
                menu.getItems().setAll(new MenuItem[]{add, clear, rename, delete, folder, showPath, copyPath});
                menu.show(this.stage, event.getScreenX(), event.getScreenY());
            }
        }
    }

    @Override
    public void handle(MouseEvent event) {
        this.handleMenu(event);
    }
}
