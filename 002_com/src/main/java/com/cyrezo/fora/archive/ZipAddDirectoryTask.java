/*
 * Adds an empty directory entry to the owner's zip stream when the owner accepts it, and returns
 * whether it did. Zip marks directories by a trailing "/", so "docs" becomes "docs/". The entry is
 * opened and closed at once, with no data.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.core.task.BooleanTask;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.io.File;
import java.io.IOException;

class ZipAddDirectoryTask extends BooleanTask {
	final File file;
	final String name;
	final ZipArchiveWriter owner;

	ZipAddDirectoryTask(ZipArchiveWriter owner, File file, String name) {
		this.file = file;
		this.name = name;
		this.owner = owner;
	}

	@Override
	public Object compute() throws IOException {
		boolean res = false;
		if (owner.accepts(file,name)) {
			ZipArchiveEntry entry = ArchiveFormats.newDeflatedEntry(name.endsWith("/") ? name : name+"/");
			owner.zipFile.putArchiveEntry(entry);
			owner.zipFile.closeArchiveEntry();
			res = true;
		}
		return res;
	}
}
