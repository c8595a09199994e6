/*
 * Moves a file or directory tree into the target directory under its source name. Entries are
 * copied with modification times kept and file lengths reported to progress. Child entries of a
 * directory go through FileUtils.moveFileWithListener, and the source is deleted recursively at
 * the end.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;

final class MoveTask extends NullResultTask {

	//properties
	final File target;
	final File source;
	final ProgressMonitor progress;
	
	//create a new instance
	MoveTask(File target,File source,ProgressMonitor progress) {
		this.target = target;
		this.source = source;
		this.progress = progress;
	}
	
	//move the source into the target directory
	@Override
	public void prepare() {
		// No isAborted check is made here, so progress must be non-null and an abort does not stop
		// the move.
		File targetFile = new File(target,source.getName());
		if (source.isFile()) {
			FileUtils.copyFile(source, targetFile);
			targetFile.setLastModified(source.lastModified());
			progress.advance(source.length());
		}
		else { 
			FileUtils.mkdirs(targetFile);
			targetFile.setLastModified(source.lastModified());
			//move the files from one to the other
			File[] list = source.listFiles();
			if (list != null) {
				for (File path : list) 
					FileUtils.moveFileWithListener(path,targetFile,progress);
			}
		}
		FileUtils.deleteRecursively(source); //remove source once copied
	}
}
