/*
 * Gives random access to the decompressed content of a GZIP file whose deflate data is split into
 * separately compressed blocks listed in the header's extra field. The constructor parses the
 * header once into the block size, the per-block compressed sizes, the file offsets and the total
 * size, then opens the file for reading. Each read runs a BlockReadTask, which uses those tables
 * together with the shared inflater, buffers and position. Seek only moves the position, which is
 * counted in decompressed bytes.
 */
package com.cyrezo.fora.io.gzip;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.archive.ArchiveType;
import com.cyrezo.fora.files.TrackingInputStream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * Provides seekable access to the content of a block-indexed GZIP file
 * read through a {@link RandomAccessFile}.
 * 
 */
public class GzipSeekableFile implements ArchiveType, SeekableSource {
	protected File file;
	protected int blockSize;
	protected int blockCount;
	protected int[] compressedSizes;
	protected int[] blockOffsets;
	protected long uncompressedSize;
	protected Inflater inflater;
	protected RandomAccessFile randomAccessFile;
	protected long position;
	protected byte[] blockBuffer;
	protected byte[] inflateBuffer;
	/**
	 * -1 means no block is held in inflateBuffer yet; BlockReadTask sets this to the last block it
	 * inflated.
	 */
	protected int cachedBlock = -1;
	
	/**
	 * Creates a new <code>GzipSeekableFile</code> for the specified <code>file</code>.
	 * 
	 * @param file to wrap
	 * @throws IOException
	 */
	public GzipSeekableFile(File file) throws IOException {
		this.file = file;
		parseHeader();
		
		// Nowrap mode inflates raw deflate data, since each block is read from its own offset
		// without a zlib header.
		this.inflater = new Inflater(true);
		this.randomAccessFile = new RandomAccessFile(file, "r");
		// Compressed sizes are read as unsigned shorts, so each block's compressed data fits in
		// these 64 KiB buffers.
		this.blockBuffer = new byte[64 * 1024];
		this.inflateBuffer = new byte[64 * 1024];
		
		position = 0;
	}

	/**
	 * Set the current position in the decompressed data.
	 * 
	 * @param pos the absolute position
	 */
	@Override
	public void seek(long pos) {
		// Nothing is checked here; a negative position is rejected only by the next read.
		position = pos;
	}
	
	/**
	 * Reads the next byte of data from the decompressed stream.
	 * 
	 * @return the next byte of data, or -1 if no byte was read.
	 */
	@Override
	public int read() {
		byte[] buffer = new byte[1];
		int result = read(buffer, 0, 1);
		if (result == -1) {
			return -1;
		} else if (result == 0) {
			return -1;
		} else {
			return buffer[0] & 0xff;
		}
	}

	/**
	 * Reads <code>len</code> bytes of data from the decompressed stream into
	 * an array of bytes.
	 * 
	 * @param buf the buffer into which the data is read.
	 * @param off the start offset of the data.
	 * @param len the number of bytes to read.
	 * @return the number of bytes read.
	 */
	@Override
	public int read(final byte[] buf, final int off, final int len) {
		return new BlockReadTask(this, len, buf, off).invokeAsInteger();
	}

	@Override
	public long length() {
		// Stays 0 when the header has no extra field, since only that branch reads the size.
		return uncompressedSize;
	}
	
	/**
	 * Closes the underlying file and releases any system resources associated with it.
	 * 
	 * @throws IOException
	 */
	@Override
	public void close() throws IOException {
		randomAccessFile.close();
	}

	private void parseHeader() throws IOException {
		TrackingInputStream is = new TrackingInputStream(file);
		// length counts the header bytes consumed so far and ends up as the file offset of the
		// first compressed block.
		int length = 0;
		
		if (IoUtils.readUnsignedShort(is) != GZIPInputStream.GZIP_MAGIC) {
			throw new IOException("Not in GZIP format");
		}
		length += 2;
		
		if (IoUtils.readUnsignedByte(is) != Deflater.DEFLATED) {
			throw new IOException("Unsupported compression method");
		}
		length += 1;
		
		int flg = IoUtils.readUnsignedByte(is);
		length += 1;

		IoUtils.drain(is, 6L); // skip MTIME, XFL, OS fields
		length += 6;

		// Read the block table from the extra field
		if ((flg & 4) == 4) {
			int extraLen = IoUtils.readUnsignedShort(is);
			length += 2 + extraLen;

			// Skip TAG and LEN fields
			IoUtils.drain(is, 4L);

			// Skip SI1 and SI2
			IoUtils.drain(is, 2L);

			blockSize = IoUtils.readUnsignedShort(is);
			blockCount = IoUtils.readUnsignedShort(is);
			
			compressedSizes = new int[blockCount];
			try (RandomAccessFile raf = new RandomAccessFile(file, "r")) { // ISIZE from trailer
				raf.seek(raf.length() - 4);
				// The trailer's last four bytes hold the size in little-endian order; reverseBytes
				// undoes readInt's big-endian order, and the mask keeps the value unsigned.
				uncompressedSize = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
			}
			for (int i = 0; i < compressedSizes.length; i++) {
				compressedSizes[i] = IoUtils.readUnsignedShort(is);
			}
		}
		
		if ((flg & 8) == 8) { // Skip optional file name
			while (IoUtils.readUnsignedByte(is) != 0) {
				length += 1;
			}
			length += 1;
		}
		if ((flg & 16) == 16) { // Skip optional file comment
			while (IoUtils.readUnsignedByte(is) != 0) {
				length += 1;
			}
			length += 1;
		}
		if ((flg & 2) == 2) { // Skip optional header CRC
			IoUtils.readUnsignedShort(is);
			length += 2;
		}
		
		blockOffsets = new int[blockCount];
		if (blockOffsets.length != 0) {
			// Blocks follow the header back to back: a 30-byte header with compressedSizes {400,
			// 350} gives offsets {30, 430}.
			blockOffsets[0] = length;
			
			for (int i = 1; i < blockOffsets.length; i++) {
				blockOffsets[i] = blockOffsets[i-1] + compressedSizes[i-1];
			}
		}
		
		is.close();
	}
}
