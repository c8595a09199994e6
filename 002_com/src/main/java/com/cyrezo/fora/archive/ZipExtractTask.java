package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.NullResultTask;
import org.apache.commons.compress.archivers.a.p;
import org.apache.commons.compress.archivers.a.q;

final class ZipExtractTask extends NullResultTask
{
	final MutableInt progress;
	
	ZipExtractTask(MutableInt progress)
	{
		this.progress = progress;
	}
	
	@Override
	public void prepare()
	{
		q zip = (q)getArg(0);
		p entry = (p)getArg(1);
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
