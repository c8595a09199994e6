/*
 * Archive format whose extract runs the RAR extractor and whose verify runs the 7z extractor. Both
 * read only the file and ignore the given input stream.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.io.InputStream;

final class EntryFilter extends ArchiveFormat
{
	EntryFilter(int id, String name, String[] extensions, boolean verifyPreviews)
	{
		super(id, name, extensions, verifyPreviews);
	}
	
	@Override
	public boolean extract(InputStream input, File file, File targetFolder, ProgressMonitor progress)
	{
		return ArchiveFormats.extractRar(file, targetFolder, progress);
	}
	
	@Override
	public boolean verify(InputStream input, File file, File targetFolder, ProgressMonitor progress)
	{
		return ArchiveFormats.extractSevenZip(file, targetFolder, progress);
	}
}
