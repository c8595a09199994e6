package com.cyrezo.fora.dictionary;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

public class FileChunk
{
	/**
	 * Both offsets are inclusive, and end points at a line break.
	 */
	public long start;
	public long end;

	public FileChunk(final long start, final long end)
	{
		this.start = start;
		this.end = end;
	}

	/**
	 * Splits into chunks ending at line breaks, in shuffled order.
	 * @param uncompressed uncompressed data file
	 * @param file input file
	 * @param buf byte buffer
	 * @return chunks
	 * @throws IOException if failure
	 */
	public static ArrayList splitIntoChunks(final File uncompressed,
			                                final RandomAccessFile file, final byte[] buf) throws IOException
	{
		long size = uncompressed.length();
		final ArrayList chunks = new ArrayList((int) (size / buf.length + 1));
		// Each chunk spans at most buf.length bytes and ends on a '\n'. For the 6 bytes "ab\ncd\n"
		// with a 4-byte buffer, the scan from 3 steps back to the break at 2, giving [0,2], then
		// [3,5].
		for (long base = 0; base < size - 1; )
		{
			long end = Math.min(base + buf.length - 1, size - 1);
			file.seek(end);
			while (file.read() != '\n')
			{
				end--;
				file.seek(end);
			}
			chunks.add(new FileChunk(base, end));
			base = end + 1;
		}

		// The order is randomized, so callers cannot rely on file order.
		Collections.shuffle(chunks);
		return chunks;
	}

}
