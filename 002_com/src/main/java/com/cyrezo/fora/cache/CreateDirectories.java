/*
 * Task that ensures a directory exists, creating missing parents as needed.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;
import java.io.IOException;

/**
 * A path that is already a directory is accepted as is; when mkdirs returns false, for example
 * because the path is a regular file, an IOException names the absolute path.
 */
final class CreateDirectories extends NullResultTask {

	//the directory to create
	final File directory;
	
	//create a new instance
	CreateDirectories(File directory) {
		this.directory = directory;
	}
	
	//create the directory if it doesn't exist yet
	@Override
	public void prepare() throws IOException {
		//attempt to create the directory
		if (!directory.isDirectory() && !directory.mkdirs())
			throw new IOException("Can't create directories: " + directory.getAbsolutePath());
	}
}
