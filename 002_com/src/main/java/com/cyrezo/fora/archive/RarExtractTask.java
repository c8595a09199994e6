/*
 * Extracts one RAR entry and passes it to the ArchiveManager. Directories are reported by name
 * only, while files are extracted into the temp folder, handed on as a stream and then deleted.
 */
package com.cyrezo.fora.archive;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.cyrezo.fora.cache.TempFolder;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.IOException;
import java.io.OutputStream;

final class RarExtractTask extends NullResultTask
{
	final MutableInt progress;
	
	RarExtractTask(MutableInt progress)
	{
		this.progress = progress;
	}
	
	@Override
	public void prepare() throws IOException, RarException
	{
		Archive rar = (Archive)getArg(0);
		FileHeader header = (FileHeader)getArg(1);
		TempFolder cache = (TempFolder)getArg(2);
		ArchiveManager parent = (ArchiveManager)getArg(3);
		
		// The Unicode name is preferred, and an empty or missing one falls back to the plain name.
		String entryName = header.getFileNameW();
		if (entryName == null || entryName.length() == 0)
			entryName = header.getFileNameString();
		entryName = ArchiveFormats.normalizeEntryName(entryName, header.isDirectory());
		
		// An entry whose name normalizes to null is skipped but still counts as one step of
		// progress.
		if (entryName != null)
		{
			if (header.isDirectory())
				parent.processEntry(null, entryName);
			else
			{
				OutputStream output = cache.openOutput(entryName);
				rar.extractFile(header, output);
				// The output is closed before being reopened, so the extracted bytes are complete
				// when processStream reads them.
				output.close();
				
				parent.processStream(null, entryName, cache.openInput(entryName));
				cache.delete(entryName);
			}
		}
		else
			progress.addValue(1);
	}
}
