/*
 * Writes the input as a gzip stream made of separately flushed deflate blocks, with a header extra
 * field that lists each block's compressed size. Compression first goes into two temp files: one
 * holds the block sizes as ints and the other holds the compressed data. This is needed because
 * the sizes must come before the data in the header, and they are known only after every block is
 * done. Both files are then read back to write the header, the size table, the data and the
 * trailer. Any exception is logged and the task yields false.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.CacheBuffer;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.cache.TempFolder;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.BooleanTask;
import com.cyrezo.fora.util.CommonUtils;
import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class CompressTask extends BooleanTask
{
	final InputStream input;
	final File file;
	final ProgressMonitor progress;
	final OutputStream output;
	
	CompressTask(InputStream input, File file, ProgressMonitor progress, OutputStream output)
	{
		this.input = input;
		this.file = file;
		this.progress = progress;
		this.output = output;
	}
	
	@Override
	public Object compute()
	{
		boolean success = false;
		final byte[] inbuffer = new byte[0x10000];
		final byte[] outbuffer = new byte[0x10000];
		final String tempA = CommonUtils.randomToken();
		final String tempB = CommonUtils.randomToken();
		LimitedInputStream stream = null;
		final CRC32 crc = new CRC32();
		crc.reset();
		TempFolder temp = null;
		DataOutputStream out1 = null;
		DigestOutputStream out2 = null;
		DataInputStream in1 = null;
		BufferedInputStream in2 = null;
		DigestOutputStream out = null;
		try
		{
			stream = new LimitedInputStream(input != null ? input : new FileInputStream(file));
			if (progress != null)
				stream.setListener(progress);
			temp = new TempFolder(new CacheBuffer(CommonUtils.getOrCreateFile("NGDZCompressor", true), 8192L, 32768L, 524288L, 4, true));
			out1 = new DataOutputStream(temp.openOutput(tempA));
			out2 = new DigestOutputStream(temp.openOutput(tempB));
			final MutableInt blockCount = new MutableInt(0);
			// Level 9 with nowrap true gives raw deflate with no zlib header, which is what a gzip
			// member holds.
			final Deflater zStream = new Deflater(9, true);
			int read = 0;
			while ((read = stream.read(inbuffer, 0, 58315)) != -1)
				new CompressBlockTask(CompressTask.this, crc, inbuffer, zStream, outbuffer, blockCount).execute(read, stream, out1, out2, progress);
			// The bytes that finish produces go after the last block but are not counted in the
			// block table.
			zStream.finish();
			final int tail = zStream.deflate(outbuffer, 0, outbuffer.length);
			// One deflate call must drain the whole tail into outbuffer; anything left over is
			// treated as an error rather than lost.
			if (!zStream.finished())
				throw new IOException("ZLib Error");
			out2.write(outbuffer, 0, tail);
			stream.close();
			out1.close();
			out2.close();
			in1 = new DataInputStream(new BufferedInputStream(temp.openInput(tempA)));
			in2 = new BufferedInputStream(temp.openInput(tempB));
			out = new DigestOutputStream(output);
			ArchiveFormats.writeInt16(out, 0x8B1F); // magic
			out.write(Deflater.DEFLATED); // compression method
			// Flag 4 is FEXTRA, which announces the extra field written below.
			out.write(4); // flg
			ArchiveFormats.writeInt32(out, 0L); // time
			out.write(2); // xfl (2 = best compression)
			out.write(3); // OS (3 = Unix)
			// extra
			ArchiveFormats.writeInt16(out, 10 + blockCount.getValue() * 2); // size
			// The extra field is one 'R','A' subfield: 4 bytes of id and length, then a zero
			// field, the block length 58315, the block count and one 16-bit size per block. With 3
			// blocks the extra length is 10 + 6 = 16 and the subfield length is 12.
			out.write('R');
			out.write('A');
			ArchiveFormats.writeInt16(out, 6 + blockCount.getValue() * 2);
			ArchiveFormats.writeInt16(out, 0);
			ArchiveFormats.writeInt16(out, 58315);
			ArchiveFormats.writeInt16(out, blockCount.getValue());
			for (int i = 0; i < blockCount.getValue(); ++i)
				ArchiveFormats.writeInt16(out, in1.readInt());
			while ((read = in2.read(inbuffer, 0, inbuffer.length)) != -1)
				out.write(inbuffer, 0, read);
			// The trailer holds the CRC of the uncompressed input and its total length, as gzip
			// requires.
			ArchiveFormats.writeInt32(out, crc.getValue());
			ArchiveFormats.writeInt32(out, stream.getBytesRead());
			out.close();
			success = true;
		}
		catch (Exception e)
		{
			CommonUtils.logException(e);
		}
		finally
		{
			IoUtils.closeQuietly((Closeable)stream);
			IoUtils.closeQuietly(temp);
			IoUtils.closeQuietly((Closeable)out1);
			IoUtils.closeQuietly((Closeable)out2);
			IoUtils.closeQuietly((Closeable)in1);
			IoUtils.closeQuietly((Closeable)in2);
			IoUtils.closeQuietly((Closeable)out);
		}		return success;
	}
}
