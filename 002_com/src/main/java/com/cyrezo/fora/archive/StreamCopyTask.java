/*
 * Runs a tar extraction of the given stream or file into the target as a task, passing 0 and no
 * progress monitor, and returns that call's boolean.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.File;
import java.io.InputStream;

final class StreamCopyTask extends BooleanTask
{
	final InputStream input;
	final File source;
	final int flags;
	final File target;
	
	StreamCopyTask(InputStream input, File source, int flags, File target)
	{
		this.input = input;
		this.source = source;
		this.flags = flags;
		this.target = target;
	}
	
	@Override
	public Object compute()
	{
		return ArchiveFormats.extractTarStream(input, source, 0, flags, target, null);
	}
}
