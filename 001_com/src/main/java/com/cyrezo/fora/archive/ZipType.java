/*
 * ZIP archive type that extracts through the shared entry extractor and compresses by running
 * ZipExtractTask.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class ZipType extends AbstractArchiveType {

	ZipType(int typeId, String name, String variant, String[] extensions, boolean compressed) {
		super(typeId, name, variant, extensions, compressed);
	}

	@Override
	public boolean extract(InputStream is, File src, File dir, ProgressMonitor l) {
		// Reader id 1 selects the ZIP reader, and flag 0 makes decompressStream pass the input
		// through undecoded.
		return Archives.extractEntries(is, src, 1, 0, dir, l);
	}

	@Override
	public boolean compress(InputStream is, File src, File dest, ProgressMonitor l) {
		ZipExtractTask task = new ZipExtractTask(this, is, src, dest, l);
		return task.invokeAsBoolean();
	}
}
