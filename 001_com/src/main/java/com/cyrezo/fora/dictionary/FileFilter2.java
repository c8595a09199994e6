package com.cyrezo.fora.dictionary;

import java.io.File;

/** A simple replacement for <code>FileFilter</code>. */
public interface FileFilter2
{
	/**
	 * Returns true to keep a file. FileFinder calls this only for regular files, never for
	 * directories.
	 */
	public boolean accept(File f);

}
