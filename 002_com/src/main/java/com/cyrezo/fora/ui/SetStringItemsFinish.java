/*
 * Second step after SetStringItems emptied the suggestion list and cleared its selection: installs
 * the strings given to SetStringItems as the new items.
 */
package com.cyrezo.fora.ui;

import javafx.collections.FXCollections;

/**
 * Fills the suggestion list with the strings.
 */
class SetStringItemsFinish implements Runnable {

	final SetStringItems parent;

	SetStringItemsFinish(SetStringItems parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.host.suggestionList.setItems(FXCollections.observableArrayList(
				parent.strings));
	}
}
