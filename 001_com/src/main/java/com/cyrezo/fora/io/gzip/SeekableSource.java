package com.cyrezo.fora.io.gzip;

import java.io.Closeable;
import java.io.IOException;

/**
 * Specifies the API for a stream with random access.
 * 
 */
public interface SeekableSource extends Closeable {
	/**
	 * Moves the position to the given offset.
	 * 
	 * @param pos
	 */
	void seek(long pos);
	
	/**
	 * Reads the next byte of data from the source.
	 * 
	 * @return the next byte of data, or -1 if the end of the stream is reached.
	 */
	int read();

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
	int read(byte[] b, int off, int len);

	/**
	 * Returns the length of this source.
	 * 
	 * @return number of bytes
	 */
	long length();
    
    /**
     * Closes the stream and releases any system resources associated with it.
     * 
     * @throws IOException
     */
    @Override
    void close() throws IOException;
}
