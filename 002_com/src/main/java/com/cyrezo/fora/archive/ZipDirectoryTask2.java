/*
 * Adds each entry of one directory to the zip stream and recurses into subdirectories with the
 * prefix extended by the folder name and a slash. Files pass the abort check and accept filter,
 * get their own entry and advance progress by their length. Failures close the output and are
 * rethrown unchanged.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;
import java.io.OutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

final class ZipDirectoryTask2 extends NullResultTask
{
	final File directory;
	final String prefix;
	final ZipArchiveOutputStream zipStream;
	final boolean recursive;
	final OutputStream output;
	final ProgressMonitor progress;
	
	ZipDirectoryTask2(File directory, String prefix, ZipArchiveOutputStream zipStream, boolean recursive, OutputStream output, ProgressMonitor progress)
	{
		this.directory = directory;
		this.prefix = prefix;
		this.zipStream = zipStream;
		this.recursive = recursive;
		this.output = output;
		this.progress = progress;
	}
	
	@Override
	public void prepare()
	{
		try
		{
			File[] files = directory.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read, and then
			// nothing is written.
			if (files != null)
			{
				for (File file : files)
				{
					if (file.isDirectory())
						ArchiveFormats.writeZipDirectory(prefix + file.getName() + "/", file, zipStream, recursive, output, progress);
					else
					{
						if (progress != null)
						{
							if (progress.isAborted())
								IoUtils.closeQuietly(output);
							progress.checkAborted();
						}
						if (progress != null && !progress.accept(file)) continue;
						Throwable t = null;
						ZipArchiveEntry entry = ArchiveFormats.newDeflatedEntry(prefix + file.getName());
						if (recursive)
						{
							// Method 0 stores the file uncompressed, and a stored entry needs its
							// size and CRC set before its data is written.
							entry.setMethod(0);
							entry.setSize(file.length());
							entry.setCrc(ArchiveFormats.computeCrc32(file));
						}
						zipStream.putArchiveEntry(entry);
						try
						{
							IoUtils.copyFileTo(file, zipStream, 1, progress, Long.MAX_VALUE, -1);
						}
						catch (Throwable t2)
						{
							t = t2;
						}
						// The entry is closed even when copying failed, so the zip stream is
						// finished before the output is closed and the error rethrown.
						zipStream.closeArchiveEntry();
						if (t != null)
						{
							IoUtils.closeQuietly(output);
							throw rethrow(t);
						}
						if (progress != null)
							progress.advance(file.length());
					}
				}
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}
	
	/**
	 * The unchecked cast to T lets any Throwable, checked or not, leave prepare as it is; the
	 * return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		throw (T)t;
	}
}
