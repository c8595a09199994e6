/*
 * A fetched file leads to SortFilesTask on the UI thread. A null result sets error status and
 * schedules DownloadFailureTask through runLater, which retries the search.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.search.callback.FileCallback;

class DownloadedFileCallback implements FileCallback {
	DownloadedFileCallback(AddFilesTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void onFile(File result) {
		if (result != null) {
			task.listener.task.callback.owner.runOnUi(new SortFilesTask(this, result));
		} else {
			task.listener.task.callback.owner.setStatus(MainController.STATUS_ERROR);
			task.listener.task.callback.owner.runLater(new DownloadFailureTask(this));
		}
	}

	final AddFilesTask task;
}
