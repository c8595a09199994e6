/*
 * Holds one cache entry's bytes in a growable in-memory array until they pass a limit, then moves
 * them to a file and appends later writes there. Each write goes through WriteTask, which appends
 * to the array or, once flushed is set, writes to the disk stream. FlushTask writes the array out,
 * shrinks it and sets flushed. At most one disk input and one disk output are open per entry, and
 * opening either one closes the other, so reading closes any open output first.
 */
package com.cyrezo.fora.cache;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

class CacheFile extends OutputStream {

	/**
	 * Set by FlushTask and not cleared by delete or reset; from then on the file, not the buffer,
	 * holds the data.
	 */
	boolean flushed;
	/**
	 * Count of valid bytes in buffer; it drops to 0 after a flush, so getSize reports only bytes
	 * still held in memory.
	 */
	protected int size;
	private long limit;
	protected byte[] buffer;
	private File file;
	private InputStream diskInput;
	private OutputStream diskOutput;

	/**
	 * The size argument only sets the initial buffer capacity; the byte count starts at 0.
	 */
	public CacheFile(long size, File file,long limit) {
		this.size = 0;
		this.buffer = new byte[(int) size];
		this.file = file;
		this.limit = limit;
		flushed = false;
		diskOutput = null;
		diskInput = null;
	}

	public InputStream getInputStream() {
		closeOutput();
		// The copy is cut to size so readers never see the unused tail of the buffer.
		return (flushed) ? getDiskInputStream() : new ByteArrayInputStream(Arrays.copyOf(buffer, size));
	}

	public boolean flushToDisk() {
		return new FlushTask(this).executeBoolean(new Object[0]);
	}

	public int openStreamCount() {
		int count = 0;
		if (diskInput != null) {
			count++;
		}
		if (diskOutput != null) {
			count++;
		}
		return count;
	}

	public boolean release(boolean includeInput) {
		if (diskOutput != null) { //Prefer to release the output over the input
			closeOutput();
			return true;
		} else if (includeInput && diskInput != null) {
			closeInput();
			return true;
		} else {
			return false;
		}
	}

	public long getSize() {
		return this.size;
	}

	public void delete() {
		closeInput();
		closeOutput();
		this.reset();
		FileUtils.deleteRecursively(this.file);
	}

	public void write(int b) {
		byte[] data = new byte[1];
		data[0] = (byte) b;
		this.write(data);
	}

	public void write(byte[] data) {
		this.write(data, 0, data.length);
	}

	public void write(final byte[] data, final int offset, final int length) {
		new WriteTask(this, data, offset, length).execute();
		// Checked after every write, so the entry spills to disk as soon as its in-memory length
		// passes limit; after a flush, size stays 0.
		if (getLength() > limit) {
			flushToDisk();
		}
	}

	public void close() {
		closeInput();
		closeOutput();
	}

	final void reset() {
		this.buffer = new byte[32];
		this.size = 0;
	}

	final void appendBytes(byte[] buffer, int offset, int length) {
		if (offset < 0 || offset > buffer.length || length < 0 || (offset + length) - buffer.length > 0) {
			throw new IndexOutOfBoundsException();
		}
		ensureCapacity(size + length);
		System.arraycopy(buffer, offset, this.buffer, this.size, length);
		size += length;
	}

	private InputStream getDiskInputStream() {
		closeOutput();
		if (diskInput == null) {
			diskInput = new LimitedInputStream(file);
		}
		return diskInput;
	}

	final OutputStream getDiskOutputStream() throws IOException {
		closeInput();
		if (diskOutput == null) {
			FileUtils.mkdirsForParent(file);
			diskOutput = new DigestOutputStream(file, true);
		}
		return diskOutput;
	}

	private void closeInput() {
		if (diskInput != null) {
			IoUtils.closeQuietly((Closeable) diskInput);
			diskInput = null;
		}
	}

	private void closeOutput() {
		if (diskOutput != null) {
			IoUtils.closeQuietly((Closeable) diskOutput);
			diskOutput = null;
		}
	}

	private void ensureCapacity(int capacity) {
		if (capacity - buffer.length > 0) {
			grow(capacity);
		}
	}

	private void grow(int capacity) {
		// Doubles the capacity, or takes the requested size if doubling is too small: 32 needing
		// 40 grows to 64, while 32 needing 100 grows to 100.
		int newCap = buffer.length << 1;
		if (newCap - capacity < 0) {
			newCap = capacity;
		}
		// Clamp to the largest safe array size
		if (newCap - 2147483639 > 0) {
			// A negative capacity means size + length overflowed int.
			if (capacity < 0) {
				throw new OutOfMemoryError();
			}
			newCap = (capacity > 2147483639 ? Integer.MAX_VALUE : 2147483639);
		}
		buffer = Arrays.copyOf(buffer, newCap);
	}

	public synchronized int getLength() {
		return size;
	}

}
