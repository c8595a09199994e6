/*
 * Byte array that appends single bytes and grows by a factor that rises with each growth.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.util.EncodingConstants;

public class GrowableBuffer implements EncodingConstants {

	private byte[] data;
	private int count;
	private float growthFactor = 1.1f;

	public GrowableBuffer() {
		this(1024);
	}

	public GrowableBuffer(int size) {
		allocate(size);
	}

	/**
	 * Keeps the array; only the count drops, so later writes overwrite old bytes.
	 */
	public void reset() {
		count = 0;
	}

	public void allocate(int size) {
		data = new byte[size];
		count = 0;
	}

	public int size() {
		return count;
	}

	public GrowableBuffer write(int item) {
		ensureCapacity(1);
		data[count++] = (byte) item;
		return this;
	}

	public void copyTo(int offset, byte[] buf, int off, int len) {
		System.arraycopy(data, offset, buf, off, len);
	}

	public byte[] toByteArray() {
		byte[] buf = new byte[count];
		System.arraycopy(data, 0, buf, 0, count);
		return buf;
	}

	private void ensureCapacity(int size) {
		if (data.length - count < size) {
			// New length is the larger of the needed count and the scaled old length, so a full
			// 1024-byte array with factor 1.1 grows to 1126; Math.max(1, ...) keeps a zero-length
			// array from staying at 0.
			byte[] buf = new byte[Math.max(count + size, (int) (Math.max(1, data.length) * growthFactor))];
			copyTo(0, buf, 0, size());
			data = buf;
			// The factor squares while below 2, then stays: 1.1, 1.21, 1.4641, 2.1436.
			if (growthFactor < 2) growthFactor *= growthFactor;
		}
	}

}
