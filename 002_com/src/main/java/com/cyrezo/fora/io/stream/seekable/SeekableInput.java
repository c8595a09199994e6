package com.cyrezo.fora.io.stream.seekable;

import java.io.Closeable;
import java.io.IOException;

/**
 * A random-access byte source addressed by offset from the start. Reads report end of data with
 * -1, and only close declares IOException.
 */
public interface SeekableInput extends Closeable {
	
	/**
	 * Moves the read pointer.
	 * 
	 * @param position		the new read position
	 */
	void seek(long position);
	
	/**
	 * Reads the single byte at the current read pointer and advances the pointer.
	 * 
	 * @return				the byte read, or -1 if no more data is available
	 */
	int read();
	
	/**
	 * Reads up to {@code length} bytes from the current read pointer, and advances
	 * the pointer. The data is stored in the {@code buffer} at the indicated
	 * {@code offset}.
	 * 
	 * @param buffer		the buffer to fill
	 * @param offset		the offset in the buffer to start storing data
	 * @param length		the maximum number of bytes to read
	 * @return				the number of bytes read, or -1 if no data was available
	 */
	int read(byte[] buffer, int offset, int length);
	
	/**
	 * Returns a {@code long} containing the length of the data source.
	 * 
	 * @return				the length of the data source
	 */
	long length();
	
	/**
	 * Narrowed from Closeable so callers catch only IOException.
	 */
	@Override
	void close() throws IOException;
	
}
