/*
 * Receives a file callback and moves the work to the UI thread as a FileChosenRunnable.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.FileCallback;

import java.io.File;

class FileChosenHandler implements FileCallback {

	final CommandDispatcher owner;

	FileChosenHandler(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onFile(File file) {
		owner.owner.runOnUi(
				new FileChosenRunnable(this, file)
		);
	}

}
