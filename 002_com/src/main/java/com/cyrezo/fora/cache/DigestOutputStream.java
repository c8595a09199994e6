/*
 * Output stream that counts the bytes passed to it and can feed them into an MD5 digest and a
 * CRC32 checksum while writing them to an optional underlying stream. Every write overload ends in
 * write(byte[],int,int), which runs WriteTask2 to write through getOutput, update digest and
 * checksum, and call addCount. With the no-argument constructor there is no stream, so data is
 * only counted and digested. Digesting must be enabled before the first byte, because
 * checkNotStarted rejects the change once count is nonzero.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.EncodingConstants;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * An OutputStream that counts the bytes written and can compute a digest of them.
 */
public class DigestOutputStream extends OutputStream implements Store,EncodingConstants {

	//the output stream
	private OutputStream out;
	//the total number of bytes written
	private long count;
	//the optional digest
	org.bouncycastle.crypto.digests.MD5Digest digest;
	//the optional CRC32 checksum
	CRC32 crc;
	//the progress listener
	private ProgressMonitor listener;
	
	//create a new instance
	public DigestOutputStream() {
		digest = null;
		crc = null;
		listener = null;
		count = 0;
		out = null;
	}

	//create a new instance
	public DigestOutputStream(File file) throws FileNotFoundException {
		this(file,false);
	}
	
	//create a new instance
	public DigestOutputStream(File file,boolean append) throws FileNotFoundException {
		this(new FileOutputStream(file,append));
	}

	//create a new instance
	public DigestOutputStream(OutputStream out) {
		digest = null;
		crc = null;
		listener = null;
		this.out = out;
		count = 0;
	}
	
	/**
	 * Returns the total number of bytes written.
	 */
	public long getCount() {
		return(count);
	}
	
	/**
	 * Sets whether the digest of the data is to be computed.
	 */
	public void setDigestEnabled(boolean enabled) {
		checkNotStarted();
		// Enabling always starts a fresh digest, replacing any earlier one; disabling drops it,
		// and getDigest then returns null.
		digest = enabled? new org.bouncycastle.crypto.digests.MD5Digest() : null;
	}
	
	/**
	 * Returns the computed digest of the data.
	 */
	public byte[] getDigest() {
		byte[] b = null;
		if (digest != null) {
			b = new byte[digest.getDigestSize()];
			// doFinal completes the MD5 value over every byte written so far and leaves the
			// BouncyCastle digest reset, so call this once, after the last write.
			digest.doFinal(b,0);
		}
		return(b);
	}
	
	/**
	 * Writes an unsigned byte to the output stream.
	 */
	@Override
	public void write(int c) {
		byte[] b = new byte[1];
		b[0] = (byte) c;
		write(b);
	}
	
	/**
	 * Writes the specified byte array to the output stream.
	 */
	@Override
	public void write(byte[] b) {
		write(b,0,b.length);
	}
	
	/**
	 * Writes the specified byte array to the output stream.
	 */
	@Override
	public void write(byte[] b,int o,int c) {
		//call the corresponding task
		new WriteTask2(this,b,o,c).execute();
	}
	
	/**
	 * Flushes the underlying output stream.
	 */
	@Override
	public void flush() {
		// Any Throwable from flush passes through rethrow unchanged, so a checked IOException
		// escapes a method that declares none.
		try { if (getOutput() != null) getOutput().flush(); }
		catch (Throwable e) { throw rethrow(e); }
	}
	
	/**
	 * Reports the final count and closes the underlying output stream.
	 */
	@Override
	public void close() throws IOException {
		if (listener != null) //report the final count
			listener.report(count);
		if (getOutput() != null)
			getOutput().close();
	}
	
	//return the current stream
	final OutputStream getOutput() {
		if (out != null) {
			// The underlying stream is wrapped in a BufferedOutputStream on first use and kept, so
			// written data may stay in that buffer until flush or close.
			if (!(out instanceof BufferedOutputStream))
				out = new BufferedOutputStream(out);
			return(out);
		}
		else
			return(null);
	}
	
	//ensure nothing has been written yet
	private void checkNotStarted() {
		if (count != 0)
			throw new IllegalStateException("stream start expected");
	}
	
	//add to the running count and notify tick listener
	void addCount(int bytes) {
		count += bytes;
		if (listener != null)
			listener.report(count);
	}
	
	/**
	 * Wrap an output stream to maximize functionality
	 */
	public static DigestOutputStream wrap(OutputStream stream) {
		return(stream instanceof DigestOutputStream? 
				(DigestOutputStream) stream : new DigestOutputStream(stream));
	}
	
	//rethrow the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		// The cast to the type parameter is not checked at run time, so e is thrown as is; the
		// RuntimeException return type lets callers write throw rethrow(e).
		throw (T) e;
	}
}
