/*
 * Decodes the input through openDecodedStream and copies the result into the output file. It
 * returns true only when the copy finished.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;
import com.cyrezo.fora.util.CommonUtils;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

final class StreamToFileTask extends BooleanTask
{
	final InputStream input;
	final File file;
	final int blockSize;
	final File output;
	
	StreamToFileTask(InputStream input, File file, int blockSize, File output)
	{
		this.input = input;
		this.file = file;
		this.blockSize = blockSize;
		this.output = output;
	}
	
	@Override
	public Object compute()
	{
		boolean success = false;
		InputStream stream = null;
		try
		{
			stream = ArchiveFormats.openDecodedStream(input, file, blockSize);
			// A null stream leaves success false and writes nothing; any exception does the same
			// after being logged.
			if (stream != null)
			{
				IoUtils.copyToFile(stream, output);
				success = true;
			}
		}
		catch (Exception e)
		{
			CommonUtils.logException(e);
		}
		finally
		{
			IoUtils.closeQuietly((Closeable)stream);
		}
		return success;
	}
}
