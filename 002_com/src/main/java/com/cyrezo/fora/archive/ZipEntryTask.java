/*
 * Handles one 7z entry: args 0 to 2 supply the archive, the entry and the ArchiveManager.
 * Directories go to processEntry and files go to processStream with a stream over the archive. An
 * entry whose normalized name is null is skipped and only adds one to the shared progress counter.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.NullResultTask;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

final class ZipEntryTask extends NullResultTask
{
	final MutableInt progress;
	
	ZipEntryTask(MutableInt progress)
	{
		this.progress = progress;
	}
	
	@Override
	public void prepare()
	{
		SevenZFile zip = (SevenZFile)getArg(0);
		SevenZArchiveEntry entry = (SevenZArchiveEntry)getArg(1);
		ArchiveManager parent = (ArchiveManager)getArg(2);
		
		String entryName = ArchiveFormats.normalizeEntryName(entry.getName(), entry.isDirectory());
		if (entryName != null)
		{
			if (entry.isDirectory())
				parent.processEntry(null, entryName);
			else
				parent.processStream(null, entryName, new ArchiveEntryStream(zip));
		}
		else
			progress.addValue(1);
	}
}
