/*
 * Runs as the follow-up after the built XDXF file is passed to addFiles. It deletes that file,
 * then removes the owner's pending entry from entryStore when there is one whose id is not -1.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.cache.FileUtils;

class CleanupAndSelectTask implements Runnable {
	CleanupAndSelectTask(DictionaryBuildTask outerInstance, File xdxf) {
		this.task = outerInstance;
		this.file = xdxf;
	}

	@Override
	public void run() {
		FileUtils.deleteRecursively(file);
		// No entry waits on this host (MainController.pendingEntry stays null).
		if (task.task.owner.pendingEntry != null && task.task.owner.pendingEntry.getId() != -1) {
			task.task.owner.entryStore.remove(task.task.owner.pendingEntry);
		}
	}

	final File file;
	final DictionaryBuildTask task;
}
