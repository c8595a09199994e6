/*
 * Deletes the whole parent directory of the given file, not just the file itself, then runs the
 * optional callback.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class DeleteFileTask implements Runnable {
	DeleteFileTask(LookupServer owner, File file, Runnable callback) {
		this.owner = owner;
		this.file = file;
		this.callback = callback;
	}

	final LookupServer owner;
	final File file;
	final Runnable callback;

	@Override
	public void run() {
		FileUtils.deleteRecursively(file.getParentFile());
		// A null callback is skipped; otherwise it runs only after the deletion call returns.
		if (callback != null) callback.run();
	}
}
