package com.cyrezo.fora.io.stream.seekable;

import com.cyrezo.fora.archive.ArchiveHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * Opens the file read-only. SeekableInput is met by the methods inherited from RandomAccessFile.
 */
public class FileRandomAccess extends RandomAccessFile implements ArchiveHandler, SeekableInput {

	/**
	 * Creates a new {@code FileRandomAccess} that accesses the specified file.
	 * 
	 * @param file			the file to access
	 * @throws FileNotFoundException	if the file could not be opened
	 */
	public FileRandomAccess(File file) throws FileNotFoundException {
		super(file, "r");
	}

}
