/*
 * Counts every byte written and, when enabled, hashes it with MD5, passing the bytes on to a
 * wrapped stream if one was given. Every write form ends in a WriteTask, which writes to the
 * buffered target, updates the digest and then calls addCount. The digest must be enabled before
 * the first byte and read once after the last. The wrapped stream is swapped for a
 * BufferedOutputStream on first use, and flush and close act on that buffer.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.Store;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

import com.cyrezo.fora.core.ProgressMonitor;

import org.bouncycastle.crypto.digests.MD5Digest;

/**
 * An <code>OutputStream</code> which also keeps track of the output
 * length and calculates a MD5 digest of the data written.
 * 
 */
public class DigestOutputStream extends OutputStream implements Store {
	private OutputStream out;
	private long count;
	
	MD5Digest digest = null;
	CRC32 crc = null;
	
	private ProgressMonitor listener = null;
	
	/**
	 * Default constructor.
	 * Use this one in case you only want to calculate the MD5 digest
	 * of the data.
	 */
	public DigestOutputStream() {
		super();
		this.out = null;
		this.count = 0;
	}

	/**
	 * Creates a {@code DigestOutputStream} wrapping the specified file.
	 *
	 * @param file the file to write data to.
	 * @throws FileNotFoundException
	 */
	public DigestOutputStream(File file) throws FileNotFoundException {
		this(file, false);
	}
	
	/**
	 * Creates a {@code DigestOutputStream} wrapping the specified file.
	 *
	 * @param file the file to write data to.
	 * @param append whether the previous file content shall be kept or not.
	 * @throws FileNotFoundException
	 */
	public DigestOutputStream(File file, boolean append) throws FileNotFoundException {
		this(new FileOutputStream(file, append));
	}
	
	/**
	 * Creates a {@code DigestOutputStream} wrapping the specified output stream.
	 * 
	 * @param out the output stream to wrap, or <code>null</code> to
	 * 			only calculate the digest without writing data to the
	 * 			stream.
	 */
	public DigestOutputStream(OutputStream out) {
		this.out = out;
		this.count = 0;
	}
	
	/**
	 * Returns the number of bytes that have been written into the stream.
	 * 
	 * @return stream offset in bytes.
	 */
	public long getCount() {
		return count;
	}
	
	/**
	 * Enables or disables the MD5 digest functionality.
	 * Must be called before any data was written into the stream.
	 * 
	 * @param enable digest functionality
	 */
	public void enableDigest(boolean enable) {
		// Refusing once count is nonzero ensures the digest covers the stream from its first byte;
		// passing false drops the digest, and getDigest then returns null.
		checkNotStarted();
		digest = enable ? new MD5Digest() : null;
	}
	
	/**
	 * Returns the MD5 digest of the written data.
	 * Should be called after the stream is closed.
	 * 
	 * @return the MD5 digest.
	 */
	public byte[] getDigest() {
		if (digest != null) {
			byte[] result = new byte[digest.getDigestSize()];
			// BouncyCastle's doFinal finalizes the digest and resets it, so a second call yields
			// the hash of no data; call this once, after the last write.
			digest.doFinal(result, 0);
			
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * @see OutputStream#write(int)
	 */
	@Override
	public void write(int b) {
		byte[] oneByteArray = new byte[1];
		// Only the low 8 bits of b are kept, as the OutputStream contract requires.
		oneByteArray[0] = (byte) b;
		write(oneByteArray);
	}
	
	/**
	 * @see OutputStream#write(byte[])
	 */
	@Override
	public void write(byte[] b) {
		write(b, 0, b.length);
	}
	
	/**
	 * @see OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] b, int off, int len) {
		new WriteTask(this, b, off, len).invoke();
	}
	
	@Override
	public void flush() {
		try {
			if (getBufferedOutput() != null) {
				getBufferedOutput().flush();
			}
		} catch (Throwable t) {
			// An IOException from the buffer escapes unchecked, because flush here declares no
			// exception.
			throw rethrow(t);
		}
	}
	
	@Override
	public void close() throws IOException {
		if (listener != null) {
			listener.report(count);
		}
		
		// Closing the BufferedOutputStream flushes the buffered bytes and closes the wrapped
		// stream; with no target, nothing is closed.
		if (getBufferedOutput() != null) {
			getBufferedOutput().close();
		}
	}

	/**
	 * Replaces out with a BufferedOutputStream the first time it is needed and returns that same
	 * buffer afterwards, so writes, flush and close all share one buffer; null means there is no
	 * target, and writes then only count and hash.
	 */
	final OutputStream getBufferedOutput() {
		if (out != null) {
			if (!(out instanceof BufferedOutputStream)) {
				out = new BufferedOutputStream(out);
			}
			return out;
		} else {
			return null;
		}
	}
	
	private void checkNotStarted() {
		if (count != 0) {
			throw new IllegalStateException("stream start expected");
		}
	}
	
	void addCount(int len) {
		count += len;
		if (listener != null) {
			listener.report(count);
		}
	}

	/**
	 * Return the same <code>DigestOutputStream</code> instance or wraps it in a new one.
	 * 
	 * @param out to wrap or return
	 * @return <code>DigestOutputStream</code>
	 */
	public static DigestOutputStream wrap(OutputStream out) {
		// Returns an existing DigestOutputStream unchanged, so nested wrapping does not count or
		// hash the same bytes twice.
		return out instanceof DigestOutputStream ? (DigestOutputStream) out : new DigestOutputStream(out);
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Type erasure leaves this cast unchecked at runtime, so the original exception is thrown
		// unchanged; the declared RuntimeException return type lets callers write throw
		// rethrow(t).
		throw (T) thrown;
	}
}
