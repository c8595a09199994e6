package com.cyrezo.fora.io.stream.seekable;

import com.cyrezo.fora.archive.ArchiveHandler;
import com.cyrezo.fora.core.ThrowableWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Opens the file read-only. SeekableInput is met by RandomAccessFile's methods; as SeekableInput
 * declares no IOException, an IO error comes out wrapped in a ThrowableWrapper.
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

	@Override
	public void seek(long position) {
		try { super.seek(position); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

	@Override
	public int read() {
		try { return super.read(); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		try { return super.read(buffer, offset, length); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

	@Override
	public long length() {
		try { return super.length(); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

}
