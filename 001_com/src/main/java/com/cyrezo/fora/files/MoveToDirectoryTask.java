package com.cyrezo.fora.files;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

/**
 * Moves by copying and then deleting. There is no cancellation check. The listener may be null.
 */
class MoveToDirectoryTask extends NullResultTask {
	final File destinationDirectory;
	final File sourceDirectory;
	final ProgressMonitor progressTask;
	
	MoveToDirectoryTask(File destination, File directory, ProgressMonitor task) {
		this.destinationDirectory = destination;
		this.sourceDirectory = directory;
		this.progressTask = task;
	}
	
	@Override
	public void exec() {
		File target = new File(this.destinationDirectory, this.sourceDirectory.getName());
		if (this.sourceDirectory.isFile()) {
			FileUtils.copyFile(this.sourceDirectory, target);
			target.setLastModified(this.sourceDirectory.lastModified());
			if (this.progressTask != null) {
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
					FileUtils.moveToDirectoryWithProgress(child, target, this.progressTask);
				}
			}
		}
		// An exception from a copy propagates before this line, so a source is deleted only after
		// its copy has returned.
		FileUtils.deleteRecursively(this.sourceDirectory);
	}

}
