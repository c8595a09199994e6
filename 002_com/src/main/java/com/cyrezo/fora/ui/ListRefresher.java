/*
 * Second step after SearchResultPublisher emptied the player list: installs the boxes built by
 * SearchTask, then queues ScrollToSelection.
 */
package com.cyrezo.fora.ui;

import javafx.collections.FXCollections;

/**
 * Fills the player list with the result boxes.
 */
class ListRefresher implements Runnable {

	final SearchResultPublisher parent;

	ListRefresher(SearchResultPublisher parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.host.playerList.setItems(FXCollections.observableArrayList(parent.boxes));
		parent.parent.host.runDelayed(new ScrollToSelection(this));
	}
}
