package com.cyrezo.fora.dictionary;

import java.io.File;
import java.util.ArrayList;

/** Recursive file search. */
public class FileFinder
{
	/** File visiting count. */
	private int visitCount;
	
	/** File list. */
	private ArrayList results;

	/** Stop flag. */
	private boolean stopped;

	/** Creates the finder. */
	public FileFinder()
	{
		this.visitCount = 0;
		this.stopped = false;
	}
	
	/**
	 * Searches files.
	 * @param dir data directory
	 * @param filter file filter
	 * @return found files
	 */
	public File[] findFiles(final File dir, final FileFilter2 filter)
	{
		// Only the result list is reset per call. The visit count and stop flag carry over between
		// calls on the same instance.
		results = new ArrayList();
		collect(dir, filter);

		return (File[]) results.toArray(new File[0]);
	}

	/**
	 * Collects files.
	 * @param file file
	 * @param filter file filter
	 */
	private void collect(final File file, final FileFilter2 filter)
	{
		if (stopped)
		{
			return;
		}

		// Stops searching after too many visited files
		if (visitCount++ > 2048)
		{
			// With the post-increment, the 2050th visit sets this flag, yet that file is still
			// handled below. Every later call returns at once.
			stopped = true;
		}
		
		if (file.isFile())
		{
			if (filter.accept(file))
			{
				results.add(file);
			}
		}
		else
		{
			final File[] children = file.listFiles();
			// listFiles gives null for non-directories and unreadable paths, which are skipped.
			if (children != null)
			{
				for (final File child : children)
				{
					collect(child, filter);
				}
			}
		}
	}

}
