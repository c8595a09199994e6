package com.cyrezo.fora.ui;

import javafx.collections.FXCollections;
import javafx.scene.layout.HBox;

/**
 * Clears the result list, then schedules filling it with new boxes.
 */
class ListResetter implements Runnable {

	final FXAppHost host;
    final HBox[] boxes;

    ListResetter(FXAppHost host, HBox[] boxes) {
    	this.host = host;
    	this.boxes = boxes;
    }

	@Override
    public void run() {
		// The list and its selection are cleared first. ListFiller sets the new boxes on a later
		// pass.
		host.resultList.setItems(FXCollections.observableArrayList(new HBox[0]));
		host.resultList.getSelectionModel().clearSelection();
		host.runDelayed(new ListFiller(this));
    }

}
