/*
 * Lets code that expects an InputStream read the 7z entry the SevenZFile is currently positioned
 * on. Every read is passed straight to the archive, and close does nothing.
 */
package com.cyrezo.fora.archive;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.IOException;
import java.io.InputStream;

class ArchiveEntryStream extends InputStream {
	private SevenZFile archive;

	public ArchiveEntryStream(SevenZFile archive) {
		this.archive = archive;
	}

	@Override
	public int read() throws IOException {
		return archive.read();
	}

	@Override
	public int read(byte[] data) throws IOException {
		return archive.read(data);
	}

	@Override
	public int read(byte[] data, int offset, int len) throws IOException {
		return archive.read(data,offset,len);
	}

	// the underlying archive stays open
	@Override
	public void close() {
	}

}
