/*
 * Compresses one block of input for CompressTask. It adds the block to the running CRC, deflates
 * it on the shared Deflater and appends the compressed bytes to the data stream. It then records
 * their size on the size stream. All blocks share one CRC, one Deflater and one output buffer, so
 * they must run one at a time in input order.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class CompressBlockTask extends NullResultTask
{
	final CompressTask owner;
	final CRC32 crc;
	final byte[] buffer;
	final Deflater deflater;
	final byte[] outBuffer;
	final MutableInt progress;
	
	CompressBlockTask(CompressTask owner, CRC32 crc, byte[] buffer, Deflater deflater, byte[] outBuffer, MutableInt progress)
	{
		this.owner = owner;
		this.crc = crc;
		this.buffer = buffer;
		this.deflater = deflater;
		this.outBuffer = outBuffer;
		this.progress = progress;
	}
	
	@Override
	public void prepare() throws IOException
	{
		// The argument positions follow CompressTask's execute call: 0 is the byte count, 1 the
		// input stream, 2 the size stream, 3 the data stream and 4 the monitor.
		if (getArg(4) != null)
			((ProgressMonitor)getArg(4)).checkAborted();
		// Input past this byte count throws, and CompressTask's catch turns that into a false
		// result.
		if (((LimitedInputStream)getArg(1)).getBytesRead() > 1910690975L)
			throw new IllegalArgumentException("Too big input (max ~= 1.7GB)");
		crc.update(buffer, 0, (Integer)getArg(0));
		deflater.setInput(buffer, 0, (Integer)getArg(0));
		// FULL_FLUSH ends the block on a byte boundary and resets the dictionary, so each block
		// can be inflated on its own from its offset.
		final int compSize = deflater.deflate(outBuffer, 0, outBuffer.length, Deflater.FULL_FLUSH);
		((DigestOutputStream)getArg(3)).write(outBuffer, 0, compSize);
		((DataOutputStream)getArg(2)).writeInt(compSize);
		progress.increment();
	}
}
