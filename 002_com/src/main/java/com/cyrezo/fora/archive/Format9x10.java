/*
 * Format whose extract passes the stream to ArchiveFormats.extractZipStream and whose verify
 * passes it to extractTarStream. Both calls use the fixed arguments 9 and 10. No gzip flag,
 * description or BWT flag is set.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

final class Format9x10 extends ArchiveFormat {
	Format9x10(int id, String name, String[] extensions) {
		super(id,name,extensions);
	}

	@Override
	public boolean extract(InputStream stream, File input, File outputDir, ProgressMonitor listener) {
		return ArchiveFormats.extractZipStream(stream,input,9,10,outputDir,listener);
	}

	@Override
	public boolean verify(InputStream stream, File input, File outputDir, ProgressMonitor listener) {
		return ArchiveFormats.extractTarStream(stream,input,9,10,outputDir,listener);
	}

}
