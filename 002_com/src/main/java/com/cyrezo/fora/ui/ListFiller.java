package com.cyrezo.fora.ui;

import javafx.collections.FXCollections;

/**
 * Fills the result list with the prepared boxes.
 */
class ListFiller implements Runnable {

	final ListResetter parent;

	ListFiller(ListResetter parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// This is the second half of ListResetter. It does not check whether the boxes are still
		// current.
		parent.host.resultList.setItems(FXCollections.observableArrayList(
				parent.boxes));
	}
}
