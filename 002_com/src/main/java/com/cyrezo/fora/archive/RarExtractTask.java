package com.cyrezo.fora.archive;

import com.github.junrar.a_2;
import com.github.junrar.d.g;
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
	public void prepare() throws IOException
	{
		a_2 rar = (a_2)getArg(0);
		g header = (g)getArg(1);
		TempFolder cache = (TempFolder)getArg(2);
		ArchiveManager parent = (ArchiveManager)getArg(3);
		
		String entryName = header.o();
		if (entryName == null || entryName.length() == 0)
			entryName = header.n();
		entryName = ArchiveFormats.normalizeEntryName(entryName, header.C());
		
		if (entryName != null)
		{
			if (header.C())
				parent.processEntry(null, entryName);
			else
			{
				OutputStream output = cache.openOutput(entryName);
				rar.a(header, output);
				output.close();
				
				parent.processStream(null, entryName, cache.openInput(entryName));
				cache.delete(entryName);
			}
		}
		else
			progress.addValue(1);
	}
}
