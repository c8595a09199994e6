/*
 * Runs on the UI thread with the files, row boxes and preselected index built by SearchTask. It
 * installs them only when no newer query has started since.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.collections.FXCollections;
import javafx.scene.layout.HBox;

/**
 * Publishes search results to the player list if the search
 * is still the current one.
 */
class SearchResultPublisher implements Runnable {

	final SearchTask parent;
	final File[] files;
	final HBox[] boxes;
	final int selectedIndex;

    SearchResultPublisher(SearchTask parent, File[] files, HBox[] boxes, int selectedIndex) {
    	this.parent = parent;
    	this.files = files;
    	this.boxes = boxes;
    	this.selectedIndex = selectedIndex;
    }

	@Override
    public void run() {
		// A newer search changes queryId, so results from an older generation are dropped without
		// any notice.
		if (parent.host.queryId == parent.generation) {
			parent.host.playFiles = files;
			// A playIndex of -1 means no track in the new list is current yet.
			parent.host.playIndex = -1;
			// The list is emptied and its selection cleared now; ListRefresher fills it in a later
			// step.
			parent.host.playerList.setItems(FXCollections.observableArrayList(new HBox[0]));
			parent.host.playerList.getSelectionModel().clearSelection();
			parent.host.showStatus(parent.host.formatString(
					"desktop_player_matching", -1, files.length));
			parent.host.runDelayed(new ListRefresher(this));
		}
	}

}
