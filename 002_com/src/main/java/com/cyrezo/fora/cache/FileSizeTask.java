/*
 * Computes the byte size of a file, or of a directory by summing its children through
 * FileUtils.computeSize, which recurses.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.LongTask;
import java.io.File;

final class FileSizeTask extends LongTask {

	final File file;

	FileSizeTask(File file) {
		this.file = file;
	}

	@Override
	public Object compute() {
		long value = 0L;
		if (!file.exists()) {
			//Nothing to do
		} else if (file.isFile()) {
			value += file.length();
		} else if (file.isDirectory()) {
			// Throws when FileUtils.isSmallTree rejects the tree; a missing path yields 0.
			if (FileUtils.isSmallTree(file)) {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						value += FileUtils.computeSize(child);
					}
				}
			} else {
				throw new IllegalArgumentException("Too many files: " + file.getAbsolutePath());
			}
		}
		return value;
	}

}
