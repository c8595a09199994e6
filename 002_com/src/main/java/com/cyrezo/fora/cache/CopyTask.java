/*
 * Copies one file or directory tree into the target directory under its source name, keeping
 * modification times. Each copied file's length is reported to the progress monitor. A directory
 * is recreated and each child is handed to FileUtils.copyFileWithListener with the new directory
 * as target.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;

final class CopyTask extends NullResultTask {

	//properties
	final ProgressMonitor progress;
	final File target;
	final File source;
	
	//create a new instance
	CopyTask(ProgressMonitor progress, File target, File source) {
		this.progress = progress;
		this.target = target;
		this.source = source;
	}
	
	//copy the source into the target directory unless aborted
	@Override
	public void prepare() {
		// When the monitor is already aborted the task does nothing and raises no error.
		if (!progress.isAborted()) {
			File targetFile = new File(target,source.getName());
			if (source.isFile()) {
				FileUtils.copyFile(source, targetFile);
				targetFile.setLastModified(source.lastModified());
				progress.advance(source.length());
			}
			else {
				FileUtils.mkdirs(targetFile);
				targetFile.setLastModified(source.lastModified());
				File[] list = source.listFiles();
				if (list != null) {
					for (File path : list)
						FileUtils.copyFileWithListener(path,targetFile,progress);	
				}
			}
		}
	}
}
