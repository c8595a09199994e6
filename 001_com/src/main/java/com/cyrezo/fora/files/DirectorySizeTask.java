/*
 * Totals the byte length of a file or, for a directory, of every file beneath it, recursing
 * through FileUtils.computeSize so that each child runs as its own task.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.task.LongTask;

import java.io.File;

class DirectorySizeTask extends LongTask {
	final File file;
	
	DirectorySizeTask(File file) {
		this.file = file;
	}
	
	@Override
	public Object execute() {
		long size = 0L;
		// A missing path contributes 0, and so does an unreadable directory whose listFiles is
		// null.
		if (this.file.exists()) {
			if (this.file.isFile()) {
				size += this.file.length();
			} else if (this.file.isDirectory()) {
				File[] children = this.file.listFiles();
				if (children != null) {
					File[] childArray = children;
					int count = children.length;
					for(int index = 0; index < count; ++index) {
						File child = childArray[index];
						size += FileUtils.computeSize(child);
					}
				}
			}
		}
		// Returned boxed as a Long through the Object result.
		return size;
	}
}
