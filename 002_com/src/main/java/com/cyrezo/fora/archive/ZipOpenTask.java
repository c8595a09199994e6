/*
 * Opens the file given as argument 0 as a 7z archive and returns the SevenZFile as the task
 * result.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.core.task.VoidTask;
import java.io.File;
import java.io.IOException;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

final class ZipOpenTask extends VoidTask
{
	@Override
	public Object compute() throws IOException
	{
		return new SevenZFile((File)getArg(0));
	}
}
