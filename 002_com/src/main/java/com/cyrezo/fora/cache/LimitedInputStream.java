/*
 * Input stream over a source that can begin at an offset, stop after a maximum length, copy the
 * first bytes of that range into an internal buffer, and report progress. setRange and
 * setBufferSize call checkNotStarted, so they must run before any read, and a positive start
 * offset is skipped at once by SkipTask. Reads go through ReadTask and skips through skipBounded;
 * both advance position, from which getBytesRead and getRemaining are derived. The source is
 * wrapped in a BufferedInputStream on first use, which also supplies mark and reset.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream with rangelimit.
 */
public class LimitedInputStream extends InputStream implements Store {

	//the source stream
	private InputStream source;
	//the current position
	long position;
	//the position at the last mark
	private long markPosition;
	//the internal buffer
	byte buffer[];
	//the internal buffer length
	int bufferLength;
	//the range starting offset
	private long rangeStart;
	//the range limit
	private long rangeLimit;
	//the progress listener
	private ProgressMonitor listener;
	//the last time reported
	private long lastReport;
	
	//create a new instance
	public LimitedInputStream(File file) {
		source = null;
		listener = null;
		lastReport = 0;
		try {
			// A FileNotFoundException is rethrown through rethrow without being declared.
			attach(new FileInputStream(file));		
		}
		catch (Throwable e) { throw rethrow(e); }
	}

	//create a new instance
	public LimitedInputStream(InputStream source) {
		this.source = null;
		listener = null;
		lastReport = 0;
		attach(source);
	}
	
	//attach the source stream
	private void attach(InputStream source) {
		this.source = source;
		position = 0;
		setBufferSize(0);
		// A limit of -1 means unlimited, so getRemaining reports Long.MAX_VALUE until a real limit
		// is set.
		setRange(0,-1); //reset values
	}
	
	/**
	 * Returns the current number of bytes read.
	 */
	public long getBytesRead() {
		return(position - rangeStart);
	}
	
	/**
	 * Returns the remaining number of bytes that may be read.
	 */
	public long getRemaining() {
		// Remaining bytes are the absolute end of the range minus position; for example, start
		// 100, limit 50 and position 120 leave 30.
		return(rangeLimit != -1? (rangeStart+rangeLimit) - position : Long.MAX_VALUE);
	}
	
	/**
	 * Sets the stream range.
	 */
	public void setRange(long startOffset,long maxLength) {
		checkNotStarted();
		rangeStart = startOffset;
		rangeLimit = maxLength;
		// The skip runs after rangeStart and rangeLimit are set, so with start 100 and limit 50 it
		// may skip all 100 bytes, since 150 remain at position 0. Position is then 100 and
		// getBytesRead is 0. Any later setRange or setBufferSize throws, so call setBufferSize
		// first.
		if (startOffset > 0)
			new SkipTask(this,startOffset).execute();
	}
	
	/**
	 * Sets the size of the buffer maintained by the stream.
	 */
	public void setBufferSize(int size) {
		checkNotStarted();
		byte b[] = new byte[size];
		for (int i=0 ; i<size ; i++) b[i] = 0;
		buffer = b;
		// The buffer receives copies of the first size bytes read within the range, as ReadTask
		// fills it; size 0 turns the copying off.
		bufferLength = buffer.length;
	}
	
	/**
	 * Sets the progress monitor used for reporting the bytes read.
	 */
	public void setListener(ProgressMonitor listener) {
		this.listener = listener;
	}
	
	/**
	 * Reads the next byte of data from the input stream.
	 */
	@Override
	public int read() {
		if (getRemaining() <= 0)
			return(-1);
		byte b[] = new byte[1];
		int n = read(b);
		return(n != -1 && n > 0? b[0] & 0xFF : -1);
	}
	
	/**
	 * Reads some number of bytes from the input stream and stores them into the buffer array b.
	 */
	@Override
	public int read(byte b[]) {
		return(read(b,0,b.length));
	}
	
	/**
	 * Reads up to len bytes of data from the input stream into an array of bytes.
	 */
	@Override
	public int read(final byte b[],final int off,final int len) {
		return(new ReadTask(this,b,off,len).executeInteger());
	}
	
	/**
	 * Skips over and discards n bytes of data from this input stream.
	 */
	@Override
	public long skip(long n) throws IOException {
		//without a buffer the bytes are skipped directly, otherwise they are read through
		if (bufferLength == 0)
			return(skipBounded(n));
		return(IoUtils.drain(this,n));
	}
	
	/**
	 * Skips the specified bytes and ensures no more are skipped than are available.
	 */
	long skipBounded(long n) throws IOException {
		// The request is capped at getRemaining, so a skip never passes the end of the range.
		// Position advances by what the buffered stream actually skipped, which may be less than
		// asked.
		long bytes = getBufferedStream().skip(Math.min(getRemaining(),n));
		addBytes(bytes);
		return(bytes);
	}
	
	/**
	 * Returns an estimate of the number of bytes that can be read (or skipped over) 
	 * from this input stream without blocking by the next invocation of a method for this input stream.
	 */
	@Override
	public int available() throws IOException {
		return(getRemaining() > 0? getBufferedStream().available() : 0);
	}
	
	/**
	 * Tests if this input stream supports the mark and reset methods.
	 */
	@Override
	public boolean markSupported() {
		return(getBufferedStream().markSupported());
	}
	
	/**
	 * Marks the current position in this input stream.
	 */
	@Override
	public synchronized void mark(int readlimit) {
		getBufferedStream().mark(readlimit);
		// Only position is saved, so reset rewinds the count but not data already copied into
		// buffer.
		markPosition = position;
	}
	
	/**
	 * Repositions this stream to the position at the time the mark method was last called on this input stream.
	 */
	@Override
	public synchronized void reset() throws IOException {
		getBufferedStream().reset();
		position = markPosition;
	}
	
	//closes this input stream and releases any system resources associated with the stream.
	@Override
	public void close() throws IOException {
		// Listeners always receive the absolute position, which includes any start offset, not
		// getBytesRead.
		if (listener != null)
			listener.report(position);
		getBufferedStream().close();
	}
	
	//return the BufferedInputStream used
	final InputStream getBufferedStream() {
		if (!(source instanceof BufferedInputStream))
			source = new BufferedInputStream(source);
		return(source);
	}
	
	//increment the bytes read and return the previous value
	long advance(int n) {
		// Returns the offset within the range before this read; ReadTask uses it as the index into
		// buffer.
		long start = (position - rangeStart); 
		addBytes(n);
		return(start);
	}
	
	//ensure nothing has been read yet
	private void checkNotStarted() {
		if (position != 0)
			throw new IllegalStateException("stream start expected");
	}
	
	//add to the running count and notify tick listener
	private void addBytes(long bytes) {
		position += bytes;
		// Reports are throttled to at most one per 1000 ms. Because lastReport starts at 0, the
		// first addition reports at once.
		if (listener != null && System.currentTimeMillis()-lastReport >= 1000L) {
			listener.report(position);
			lastReport = System.currentTimeMillis();
		}
	}
	
	/**
	 * Wrap an input stream to maximize functionality
	 */
	public static LimitedInputStream wrap(InputStream stream) {
		// An existing LimitedInputStream is returned unchanged, so ranges and counts are never
		// layered twice.
		return(stream instanceof LimitedInputStream? 
				(LimitedInputStream) stream : new LimitedInputStream(stream));
	}
	
	//rethrow the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T) e;
	}
}
