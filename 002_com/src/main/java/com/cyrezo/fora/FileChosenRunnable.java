/*
 * On the UI thread, navigates the platform to the received file, or shows the no-file error when
 * the callback delivered null.
 */
package com.cyrezo.fora;

import java.io.File;

class FileChosenRunnable implements Runnable {

	final FileChosenHandler owner;
	final File file;

	FileChosenRunnable(FileChosenHandler owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void run() {
		if (file != null) {
			owner.owner.owner.platform.navigateTo(file);
		} else {
			owner.owner.owner.showError(MainController.NO_FILE_MESSAGE);
		}
	}

}
