/*
 * Immutable bundle of cache limits that is passed around as one value. Every field is final and
 * public, so readers take values straight from the fields.
 */
package com.cyrezo.fora.cache;

import java.io.File;

/**
 * Limits of a TempFolder: where entries spill to, the first buffer size of an entry, the size an
 * entry may reach in memory, the memory all entries may take, and how many disk streams may stay
 * open.
 */
public class CacheBuffer {

	public final File directory;
	public final long initialBufferSize;
	public final long fileLimit;
	public final long memoryLimit;
	public final int openFileLimit;
	public final boolean deleteOnExit;

	public CacheBuffer(File directory, long initialBufferSize, long fileLimit, long memoryLimit, int openFileLimit, boolean deleteOnExit) {
		this.directory = directory;
		this.initialBufferSize = initialBufferSize;
		this.fileLimit = fileLimit;
		this.memoryLimit = memoryLimit;
		this.openFileLimit = openFileLimit;
		this.deleteOnExit = deleteOnExit;
	}

	/**
	 * Makes a copy with only the directory changed and leaves the receiver as it was, so one set
	 * of limits can serve several folders.
	 */
	public CacheBuffer withDirectory(File directory) {
		return new CacheBuffer(directory, initialBufferSize, fileLimit, memoryLimit, openFileLimit, deleteOnExit);
	}
}
