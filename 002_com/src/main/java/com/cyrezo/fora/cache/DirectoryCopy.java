/*
 * Task that copies the immediate entries of a source directory into a target directory, creating
 * the target first.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;

final class DirectoryCopy extends NullResultTask {

	//properties
	final File source;
	final File target;
	
	//create a new instance
	DirectoryCopy(File source, File target) {
		this.source = source;
		this.target = target;
	}
	
	//copy the entire contents of the source to the destination
	@Override
	public void prepare() {
		//parameter check
		if (source == null || !source.isDirectory() || 
				target == null)
			throw new IllegalArgumentException("copyDirectory(source,target)");
		//create the target directory
		FileUtils.mkdirs(target);
		//copy each of the source files to the target
		File[] list = source.listFiles();
		// listFiles returns null when the directory cannot be listed, and the target is then left
		// empty. Regular files go to FileUtils.copyFile; any other entry, such as a subdirectory,
		// goes to FileUtils.moveFile under the same name in the target.
		if (list != null) {
			for (File sourceFile : list) {
				File targetFile = new File(target,sourceFile.getName());
				if (sourceFile.isFile())
					FileUtils.copyFile(sourceFile,targetFile);
				else
					FileUtils.moveFile(sourceFile,targetFile);
			}
		}
	}
}
