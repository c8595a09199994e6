package com.cyrezo.fora.ui;

import javafx.collections.FXCollections;

/**
 * Clears the suggestion list, then schedules filling it with the strings.
 */
class SetStringItems implements Runnable {

	final FXAppHost host;
    final String[] strings;

    SetStringItems(FXAppHost host, String[] strings) {
    	this.host = host;
    	this.strings = strings;
    }

	@Override
    public void run() {
		// The list and its selection are emptied first. SetStringItemsFinish sets the strings on a
		// later pass.
		host.suggestionList.setItems(FXCollections.observableArrayList(new Object[0]));
		host.suggestionList.getSelectionModel().clearSelection();
		host.runDelayed(new SetStringItemsFinish(this));
    }

}
