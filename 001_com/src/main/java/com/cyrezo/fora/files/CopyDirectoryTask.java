/*
 * Copies the contents of one directory into another, recursing one task per subdirectory: regular
 * files go through FileUtils.copyFile and every other entry goes through FileUtils.copyDirectory.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class CopyDirectoryTask extends NullResultTask {
	final File sourceDirectory;
	final File destinationDirectory;
	
	CopyDirectoryTask(File directory, File destination) {
		this.sourceDirectory = directory;
		this.destinationDirectory = destination;
	}
	
	@Override
	public void exec() {
		// Rejects a missing or non-directory source and a null destination with
		// IllegalArgumentException before anything is created.
		if (this.sourceDirectory == null || !this.sourceDirectory.isDirectory() || this.destinationDirectory == null) throw new IllegalArgumentException("copyDirectory(source,target)");
		FileUtils.createDirectories(this.destinationDirectory);
		// listFiles returns null when the directory cannot be read, and then only the empty
		// destination is left behind.
		File[] files = this.sourceDirectory.listFiles();
		if (files != null) {
			for (File source : files) {
				File file = new File(this.destinationDirectory, source.getName());
				if (source.isFile()) {
					FileUtils.copyFile(source, file);
				} else {
					FileUtils.copyDirectory(source, file);
				}
			}
		}		
	}

}
