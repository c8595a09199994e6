/*
 * Background thread body that deletes each chosen item, posts DeleteFinished with the number
 * removed, and clears the busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class DeleteWorker implements Runnable {

	final DeleteAnswer owner;
	final long session;

	DeleteWorker(DeleteAnswer owner, long session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void run() {
		// counts the items that are gone afterwards
		int count = 0;
		for (File file : owner.owner.files) {
			FileUtils.deleteRecursively(file);
			// Success is judged by whether the file still exists, not by any result from the
			// delete call.
			if (!file.exists()) {
				++count;
			}
		}
		owner.owner.parent.owner.owner.runOnUi(
				new DeleteFinished(this, count)
		);
		owner.owner.parent.owner.owner.platform.setBusy(false);
	}

}
