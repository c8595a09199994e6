/*
 * Exposes a plain file as a SeekableSource, so it can be used where compressed sources are, with
 * positions and lengths counted in raw file bytes; close is inherited from RandomAccessFile.
 */
package com.cyrezo.fora.io.gzip;

import com.cyrezo.fora.archive.ArchiveType;
import com.cyrezo.fora.core.ThrowableWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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
		// Mode r makes any write through the inherited methods fail with an IOException.
		super(file, "r");
	}

	// SeekableSource declares no IOException, so each is rethrown unchecked.
	@Override
	public void seek(long pos) {
		try { super.seek(pos); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

	@Override
	public int read() {
		// At end of file this returns -1, matching the SeekableSource contract.
		try { return super.read(); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

	@Override
	public int read(byte[] b, int off, int len) {
		try { return super.read(b, off, len); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}

	@Override
	public long length() {
		try { return super.length(); } catch (IOException e) { throw new ThrowableWrapper(e); }
	}
}
