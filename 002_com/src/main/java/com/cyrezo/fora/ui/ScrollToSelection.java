/*
 * Centers and selects the entry that SearchTask matched to the host's last file; does nothing when
 * no entry matched and the index is -1.
 */
package com.cyrezo.fora.ui;

import javafx.scene.layout.HBox;

/**
 * Scrolls the player list so that the selected entry is centered,
 * then selects it.
 */
class ScrollToSelection implements Runnable {

	final ListRefresher parent;

	ScrollToSelection(ListRefresher parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (0 <= parent.parent.selectedIndex && parent.parent.selectedIndex < parent.parent.boxes.length) {
			// Visible rows are the list height divided by the first row's height plus 8. Height
			// 400 with rows of 42 gives step 8, so index 20 scrolls to 20 + 1 - 4 = 17, which puts
			// it mid-view.
			int step = (int) (parent.parent.parent.host.playerList.getHeight() / (8 + ((HBox) parent.parent.parent.host.playerList.getItems().get(0)).getHeight()));
			parent.parent.parent.host.playerList.scrollTo(parent.parent.selectedIndex + 1 - step / 2);
			parent.parent.parent.host.playerList.getSelectionModel().select(parent.parent.selectedIndex);
		}
	}

}
