/*
 * Tar format whose extract calls ArchiveFormats.extractTar and whose verify calls extractTarGz.
 * Both work from the input file and ignore the stream. The useGzip argument only sets the usesGzip
 * flag.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

final class TarFormat extends ArchiveFormat {
	TarFormat(int id, String name, String[] extensions, boolean useGzip) {
		super(id,name,extensions,useGzip);
	}

	@Override
	public boolean extract(InputStream stream, File input, File outputDir, ProgressMonitor listener) {
		return ArchiveFormats.extractTar(input,outputDir,listener);
	}

	@Override
	public boolean verify(InputStream stream, File input, File outputDir, ProgressMonitor listener) {
		return ArchiveFormats.extractTarGz(input,outputDir,listener);
	}

}
