/*
 * Task that takes the target File as argument 0, creates its parent folders and opens a
 * ZipArchiveOutputStream on it for ZipArchiveWriter's constructor. An IOException is thrown out of
 * compute.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.util.core.task.VoidTask;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

import java.io.File;
import java.io.IOException;

class ZipFileOpener extends VoidTask {
	final ZipArchiveWriter owner;

	ZipFileOpener(ZipArchiveWriter owner) {
		this.owner = owner;
	}

	@Override
	public Object compute() throws IOException {
		File file = (File)getArg(0);
		FileUtils.mkdirsForParent(file);
		return new ZipArchiveOutputStream(file);
	}
}
