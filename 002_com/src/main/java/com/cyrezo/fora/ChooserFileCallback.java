/*
 * Takes the file result of a file request and either puts it into the controller's fileChooser or
 * sets the error status.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.search.callback.FileCallback;

class ChooserFileCallback implements FileCallback {
	ChooserFileCallback(MainController outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onFile(File result) {
		// A null file leaves the chooser unchanged and only sets the error status.
		if (result != null) {
			owner.fileChooser.setFile(result);
		} else {
			owner.setStatus(MainController.STATUS_ERROR);
		}
	}

	/**
	 * Reached from onFile to get to the controller's fileChooser and its status.
	 */
	final MainController owner;
}
