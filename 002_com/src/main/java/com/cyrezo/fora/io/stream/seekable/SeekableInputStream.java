/*
 * Adapts a SeekableInput to java.io.InputStream: every read goes through a LimitedInputStream,
 * bounded to the range from 0 to the source's length, over a SeekableSourceStream that forwards to
 * the source.
 */
package com.cyrezo.fora.io.stream.seekable;

import com.cyrezo.fora.cache.LimitedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class SeekableInputStream extends InputStream {
	
	/**
	 * Creates a new {@code SeekableInputStream} for the specified resource.
	 * 
	 * @param source		the resource to read
	 */
	public SeekableInputStream(SeekableInput source) {
		LimitedInputStream r = new LimitedInputStream(new SeekableSourceStream(this, source));
		r.setRange(0L, source.length());
		reader = r;
	}

	@Override
	public int read() {
		return reader.read();
	}
	
	@Override
	public int read(byte[] buffer) {
		return reader.read(buffer, 0, buffer.length);
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) {
		return reader.read(buffer, offset, length);
	}
	
	@Override
	public int available() {
		// Reports 1 no matter how much data remains, so end of stream shows only as -1 from read.
		return 1;
	}
	
	@Override
	public void close() throws IOException {
		reader.close();
	}
	
	private LimitedInputStream reader;

}
