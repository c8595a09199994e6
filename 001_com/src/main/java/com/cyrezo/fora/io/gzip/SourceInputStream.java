/*
 * Adapts a SeekableSource to InputStream by passing single-byte reads, array reads and close
 * straight to it; it never seeks, and available always reports one byte.
 */
package com.cyrezo.fora.io.gzip;

import java.io.IOException;
import java.io.InputStream;

class SourceInputStream extends InputStream {
	final SeekableInputStream outer;
	final SeekableSource source;
	
	SourceInputStream(SeekableInputStream outer, SeekableSource source) {
		this.outer = outer;
		this.source = source;
	}
	
	@Override
	public int read() {
		return source.read();
	}

	@Override
	public int read(byte[] b) {
		return source.read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) {
		return source.read(b, off, len);
	}

	@Override
	public int available() {
		return 1;
	}
	
	@Override
	public void close() throws IOException {
		source.close();
	}
}
