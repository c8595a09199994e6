package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.cache.FileUtils;
import com.cyrezo.fora.util.core.task.VoidTask;
import org.apache.commons.compress.archivers.zip.C;

import java.io.File;
import java.io.FileNotFoundException;

class ZipFileOpener extends VoidTask {
	final ZipArchiveWriter owner;

	ZipFileOpener(ZipArchiveWriter owner) {
		this.owner = owner;
	}

	@Override
	public Object compute() throws FileNotFoundException {
		File file = (File)getArg(0);
		// Parent directories must exist before the zip file is created in them.
		FileUtils.mkdirsForParent(file);
		return new C(file);
	}
}
