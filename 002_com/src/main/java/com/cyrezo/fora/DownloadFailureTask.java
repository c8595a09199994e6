/*
 * Makes the owner retry the search after a file fetch has failed.
 */
package com.cyrezo.fora;

class DownloadFailureTask implements Runnable {
	DownloadFailureTask(DownloadedFileCallback d) {
		this.callback = d;
	}

	@Override
	public void run() {
		callback.task.listener.task.callback.owner.retrySearch();
	}

	final DownloadedFileCallback callback;
}
