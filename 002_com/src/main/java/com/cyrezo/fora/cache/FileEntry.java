/*
 * Locates a file and opens it for random-access reading.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.io.stream.seekable.FileRandomAccess;
import com.cyrezo.fora.io.stream.seekable.GzipRandomAccessFile;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import java.io.File;
import java.io.IOException;

public class FileEntry implements EncodingConstants {

	private boolean compressed;

	private File file;

	public FileEntry(File parentFolder, String fileName) {
		this(parentFolder, fileName, false);
	}

	public FileEntry(File parentFolder, String fileName, boolean compressed) {
		this(new File(parentFolder, fileName), compressed);
	}

	public FileEntry(File file, boolean compressed) {
		this.file = file;
		this.compressed = compressed;
	}

	public File getFile() {
		return file;
	}

	/**
	 * When compressed, the plain file is tried first, then a sibling named with ".dz" appended,
	 * read through GzipRandomAccessFile; for example data.idx falls back to data.idx.dz. Null
	 * comes back when neither exists, and when an uncompressed entry's file is missing.
	 */
	public SeekableInput open() throws IOException {
		if (compressed) {
			if (file.isFile()) {
				return new FileRandomAccess(file);
			}
			File test = new File(file.getParentFile(), file.getName() + ".dz");
			if (test.isFile()) {
				return new GzipRandomAccessFile(test);
			}
			return null;
		}
		return file.isFile() ? (SeekableInput) new FileRandomAccess(file) : null;
	}

}
