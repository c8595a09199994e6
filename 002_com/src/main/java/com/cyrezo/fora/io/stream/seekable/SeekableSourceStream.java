package com.cyrezo.fora.io.stream.seekable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Forwards InputStream calls directly to the source, so reads continue from the source's current
 * position.
 */
class SeekableSourceStream extends InputStream {

	/**
	 * Creates a new {@code SeekableSourceStream} that wraps the specified
	 * input.
	 * 
	 * @param owner			the owner of this object
	 * @param input			the source data
	 */
	SeekableSourceStream(SeekableInputStream owner, SeekableInput input) {
		this.owner = owner;
		source = input;
	}
	
	@Override
	public int read() {
		return source.read();
	}
	
	@Override
	public int read(byte[] buffer) {
		// SeekableInput has no one-argument read, so this call is mapped onto the ranged form.
		return source.read(buffer, 0, buffer.length);
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) {
		return source.read(buffer, offset, length);
	}
	
	@Override
	public int available() {
		// Always returns 1, whatever remains in the source.
		return 1;
	}
	
	@Override
	public void close() throws IOException {
		source.close();
	}

	final SeekableInput source;
	final SeekableInputStream owner;
	
}
