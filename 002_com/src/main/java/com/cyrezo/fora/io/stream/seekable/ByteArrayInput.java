package com.cyrezo.fora.io.stream.seekable;

import com.cyrezo.fora.cache.IoHelper;

/**
 * Reads from an in-memory array. The position is an int index into it, so seek keeps only the low
 * 32 bits of its argument.
 */
public class ByteArrayInput implements IoHelper, SeekableInput {
	
	/**
	 * Creates a new {@code ByteArrayInput} with the specified data.
	 * 
	 * @param data			the backing data
	 */
	public ByteArrayInput(byte[] data) {
		this.data = data;
		position = 0;
	}
	
	@Override
	public void seek(long position) {
		this.position = (int) position;
	}

	@Override
	public int read() {
		// The 0xff mask yields 0 to 255, which leaves -1 free to mean end of data.
		return remaining() > 0 ? data[position++] & 0xff : -1;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) {
		if (remaining() > 0) {
			int actualLength = Math.min(length, remaining());
			System.arraycopy(data, position, buffer, offset, actualLength);
			position += actualLength;
			return actualLength;
		}
		return -1;
	}

	@Override
	public long length() {
		return data.length;
	}

	@Override
	public void close() {
		// After close, length() is 0 and every read returns -1.
		data = new byte[0];
		position = 0;
	}
	
	/**
	 * Returns an {@code int} value for the number of bytes that can be read.
	 * 
	 * @return				the amount of data remaining
	 */
	private int remaining() {
		return data.length - position;
	}
	
	private byte[] data;
	private int position;

}
