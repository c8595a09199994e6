/*
 * Reads flow from the caller to the TrackingInputStream, then to a SourceInputStream, then to the
 * source, so the range limit applies before any byte is requested from the source. Close goes to
 * the TrackingInputStream as well.
 */
package com.cyrezo.fora.io.gzip;

import com.cyrezo.fora.files.TrackingInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} over a {@link SeekableSource}, read through a
 * {@link TrackingInputStream} that covers the whole length of the source.
 * 
 * @see TrackingInputStream
 * 
 */
public class SeekableInputStream extends InputStream {
	private TrackingInputStream input;

	/**
	 * Wraps the specified source.
	 * 
	 * @param source wrapped source.
	 */
	public SeekableInputStream(SeekableSource source) {
		TrackingInputStream input = new TrackingInputStream(new SourceInputStream(this, source));
		// The length is taken once here, so data the source gains later lies outside the range and
		// is never read.
		input.setRange(0, source.length());
		this.input = input;
	}
	
	/**
	 * Reads the next byte of data from the source.
	 * 
	 * @return the next byte of data, or -1 if the end of the stream is reached.
	 */
	@Override
	public int read() {
		return input.read();
	}

	/**
	 * Reads up to <code>b.length</code> bytes of data from the source into
	 * an array of bytes.
	 * 
	 * @param b the buffer into which the data is read.
	 * @return the actual number of bytes read, or -1 if the end of the stream is
	 * reached.
	 */
	@Override
	public int read(byte[] b) {
		// Routed to the three-argument form so that every array read takes the same path through
		// the TrackingInputStream.
		return input.read(b, 0, b.length);
	}

	/**
	 * Reads up to <code>len</code> bytes of data from the source into
	 * an array of bytes.
	 * 
	 * @param b the buffer into which the data is read.
	 * @param off the start offset of the data.
	 * @param len the maximum number of bytes to read.
	 * @return the actual number of bytes read, or -1 if the end of the stream is
	 * reached.
	 */
	@Override
	public int read(byte[] b, int off, int len) {
		return input.read(b, off, len);
	}

	/**
	 * @see InputStream#available()
	 */
	@Override
    public int available() {
		// Always 1, even at end of data, so callers cannot use it to detect the end or to size a
		// read.
		return 1;
    }
	
	/**
	 * Closes the stream and releases any system resources associated with it.
	 * 
	 * @throws IOException
	 */
	@Override
	public void close() throws IOException {
		input.close();
	}
}
