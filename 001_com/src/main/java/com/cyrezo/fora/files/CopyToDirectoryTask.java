/*
 * Copies a file or a whole tree into a destination directory under the source's own name, keeping
 * modification times and reporting bytes copied to an optional ProgressMonitor. Directories
 * recurse through FileUtils.copyToDirectoryWithProgress, one task per child, and all the tasks
 * share the same monitor.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class CopyToDirectoryTask extends NullResultTask {
	final ProgressMonitor progressTask;
	final File destinationDirectory;
	final File sourceDirectory;
	
	CopyToDirectoryTask(ProgressMonitor task, File destination, File directory) {
		this.progressTask = task;
		this.destinationDirectory = destination;
		this.sourceDirectory = directory;
	}
	
	@Override
	public void exec() {
		// The abort flag is checked once per entry, so an abort stops further entries but leaves
		// whatever was already copied in place; a null monitor never aborts.
		if (this.progressTask == null || !this.progressTask.isAborted()) {
			File target = new File(this.destinationDirectory, this.sourceDirectory.getName());
			if (this.sourceDirectory.isFile()) {
				FileUtils.copyFile(this.sourceDirectory, target);
				// The timestamp is copied after the bytes are written, because writing sets it to
				// the time of the write.
				target.setLastModified(this.sourceDirectory.lastModified());
				if (this.progressTask != null) {
					// Progress advances by the source file's byte length, so a monitor sized to
					// the tree's total ends at that total; directories add nothing.
					this.progressTask.advance(this.sourceDirectory.length());
				}
			} else {
				FileUtils.createDirectories(target);
				target.setLastModified(this.sourceDirectory.lastModified());
				File[] children = this.sourceDirectory.listFiles();
				if (children != null) {
					File[] childArray = children;
					int count = children.length;
					for(int index = 0; index < count; ++index) {
						File child = childArray[index];
						FileUtils.copyToDirectoryWithProgress(child, target, this.progressTask);
					}
				}
			}
		}
	}

}
