/*
 * Opens the RAR archive in the file given as argument 0 and returns the junrar Archive as the task
 * result.
 */
package com.cyrezo.fora.archive;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.cyrezo.fora.util.core.task.VoidTask;
import java.io.File;
import java.io.IOException;

final class RarOpenTask extends VoidTask
{
	@Override
	public Object compute() throws RarException, IOException
	{
		return new Archive((File)getArg(0));
	}
}
