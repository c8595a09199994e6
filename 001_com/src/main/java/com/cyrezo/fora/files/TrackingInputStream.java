/*
 * Counts the bytes consumed from an underlying stream, optionally within a window set by a start
 * offset and a length limit. It reports the running position to a ProgressMonitor at most once a
 * second, and again on close. The underlying stream is wrapped in a BufferedInputStream the first
 * time it is used. setRange, allocateBuffer and setBuffered each check that the position is still
 * zero, so they must be called before any bytes are consumed.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.Store;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.core.ProgressMonitor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TrackingInputStream extends InputStream implements Store {
	private InputStream input = null;
	/**
	 * Counts from the beginning of the underlying stream; getBytesRead subtracts start from it.
	 */
	long position;
	byte[] buffer;
	int bufferLength;
	private long start;
	/**
	 * A value of -1 means no limit.
	 */
	private long limit;
	boolean buffered;
	private ProgressMonitor progressListener = null;
	/**
	 * Starts at 0, so the first advance reports at once.
	 */
	private long lastProgressTime = 0L;
	private long markPosition = 0L;
	
	/**
	 * A FileNotFoundException for a missing file escapes unchecked through rethrow.
	 */
	public TrackingInputStream(File file) {
		try {
			this.initStream(new FileInputStream(file));
		}
		catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	public TrackingInputStream(InputStream input) {
		this.initStream(input);
	}

	private void initStream(InputStream input) {
		this.input = input;
		this.position = 0L;
		this.allocateBuffer(0);
		this.setRange(0L, -1L);
		this.buffered = false;
	}
	
	public long getBytesRead() {
		return this.position - this.start;
	}
	
	public long getRemaining() {
		// With start 100, limit 50 and position 120, 30 bytes remain; a limit of -1 means
		// unbounded and gives Long.MAX_VALUE.
		return this.limit != -1L ? this.start + this.limit - this.position : Long.MAX_VALUE;
	}
	
	public void setRange(long start, long limit) {
		this.checkNotStarted();
		this.start = start;
		this.limit = limit;
		if (start > 0L) {
			// A positive start skips ahead at once through SkipTask.
			new SkipTask(this, start).invoke();
		}
	}
	
	public void allocateBuffer(int size) {
		this.checkNotStarted();
		byte[] bytes = new byte[size];
		for(int index = 0; index < size; ++index) {
			bytes[index] = 0;
		}
		this.buffer = bytes;
		this.bufferLength = bytes.length;
	}

	public void setBuffered(boolean buffered) {
		this.checkNotStarted();
		this.buffered = buffered;
	}

	public void setProgressListener(ProgressMonitor listener) {
		this.progressListener = listener;
	}

	@Override
	public int read() {
		if (this.getRemaining() > 0L) {
			byte[] single = new byte[1];
			// Masks the byte to 0..255 so that a byte of 0xFF is not taken for end of stream.
			return this.read(single) > 0 ? single[0] & 0xFF : -1;
		} else {
			return -1;
		}
	}
	
	@Override
	public int read(byte[] bytes) {
		return this.read(bytes, 0, bytes.length);
	}
	
	@Override
	public int read(byte[] bytes, int offset, int length) {
		return (new ReadTask(this, bytes, offset, length)).invokeAsInteger();
	}
	
	@Override
	public long skip(long count) throws IOException {
		// Without a buffer it skips in the underlying stream, capped at what remains; with one it
		// reads through the bytes via IoUtils.drain.
		return this.bufferLength == 0 ? this.skipInternal(count) : IoUtils.drain(this, count);
	}
	
	long skipInternal(long count) throws IOException {
		long skipped = this.getBufferedStream().skip(Math.min(this.getRemaining(), count));
		this.advance(skipped);
		return skipped;
	}
	
	@Override
	public int available() throws IOException {
		return this.getRemaining() > 0L ? this.getBufferedStream().available() : 0;
	}
	
	@Override
	public boolean markSupported() {
		return this.getBufferedStream().markSupported();
	}
	
	@Override
	public synchronized void mark(int readLimit) {
		this.getBufferedStream().mark(readLimit);
		// Saves the counter so that reset rewinds the count together with the stream.
		this.markPosition = this.position;
	}
	
	@Override
	public synchronized void reset() throws IOException {
		this.getBufferedStream().reset();
		this.position = this.markPosition;
	}

	@Override
	public void close() throws IOException {
		if (this.progressListener != null) {
			// The final position is reported without throttling before the stream closes.
			this.progressListener.report(this.position);
		}
		this.getBufferedStream().close();
	}

	final InputStream getBufferedStream() {
		// Wraps only once; afterwards input is the BufferedInputStream, and later calls return it.
		if (!(this.input instanceof BufferedInputStream)) {
			this.input = new BufferedInputStream(this.input);
		}
		return this.input;
	}
	
	long consume(int count) {
		// Returns the bytes read relative to start as they stood before advancing by count.
		long previous = this.position - this.start;
		this.advance((long)count);
		return previous;
	}
	
	private void checkNotStarted() {
		if (this.position != 0L)
			throw new IllegalStateException("stream start expected");
	}
	
	private void advance(long count) {
		this.position += count;
		// update progress
		if (this.progressListener != null && System.currentTimeMillis() - this.lastProgressTime >= 1000L) {
			this.progressListener.report(this.position);
			this.lastProgressTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Reuses an existing TrackingInputStream, so the count is not split across two wrappers.
	 */
	public static TrackingInputStream wrap(InputStream input) {
		return input instanceof TrackingInputStream ? (TrackingInputStream)input : new TrackingInputStream(input);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
