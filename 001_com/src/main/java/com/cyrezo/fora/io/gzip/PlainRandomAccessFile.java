package com.cyrezo.fora.io.gzip;

import com.cyrezo.fora.archive.ArchiveType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * Wraps a {@link RandomAccessFile} to transform it into
 * an {@link ArchiveType}.
 * 
 */
public class PlainRandomAccessFile extends RandomAccessFile implements ArchiveType, SeekableSource {
	/**
	 * Constructor.
	 * 
	 * @param file
	 * @throws FileNotFoundException
	 */
	public PlainRandomAccessFile(File file) throws FileNotFoundException {
		super(file, "r");
	}
}
