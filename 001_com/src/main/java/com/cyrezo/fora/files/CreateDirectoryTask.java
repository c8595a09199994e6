/*
 * Ensures that a directory exists, creating missing parents with mkdirs and failing with
 * IOException when that does not succeed.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;
import java.io.IOException;

class CreateDirectoryTask extends NullResultTask {
	final File directory;
	
	CreateDirectoryTask(File directory) {
		this.directory = directory;
	}
	
	@Override
	public void exec() throws IOException {
		// An existing directory passes without calling mkdirs; a plain file at that path makes
		// both checks false, so it throws.
		if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
			throw new IOException("Can't create directories: " + this.directory.getAbsolutePath());
		}
	}
	
}
