package com.cyrezo.fora.io.stream.seekable;

import com.cyrezo.fora.archive.ArchiveHandler;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.Inflater;

/**
 * Reads a gzip file whose header holds a block table. Fixed-size blocks are inflated on demand, so
 * a read can start at any position.
 */
public class GzipRandomAccessFile implements ArchiveHandler, SeekableInput {

	/**
	 * Creates a new {@code GzipRandomAccessFile} for the specified file.
	 * 
	 * @param file			the file to read
	 * @throws IOException	if the file could not be read
	 */
	public GzipRandomAccessFile(File file) throws IOException {
		this.file = file;
		// The header must be parsed first, because blockSize sets the size of both buffers below.
		readHeader();
		// Uses nowrap mode, because each block is raw deflate data with no zlib header or
		// checksum.
		inflater = new Inflater(true);
		handle = new RandomAccessFile(file, "r");
		compressedBuffer = new byte[blockSize];
		blockBuffer = new byte[blockSize];
		position = 0;
	}
	
	@Override
	public void seek(long position) {
		this.position = position;
	}
	
	@Override
	public int read() {
		// The block read's -1 and 0 results are both reported as end of data.
		byte[] buffer = new byte[1];
		int length = read(buffer, 0, 1);
		if (length == -1) {
			return -1;
		}
		else if (length == 0) {
			return -1;
		}
		else {
			return buffer[0] & 0xff;
		}
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) {
		// Each call builds a task that reads from this object's position and advances it.
		return new BlockReadTask(this, length, buffer, offset).executeInteger(new Object[0]);
	}
	
	@Override
	public long length() {
		return uncompressedLength;
	}
	
	@Override
	public void close() throws IOException {
		handle.close();
	}
	
	/**
	 * Populates the field values from the file header.
	 * 
	 * @throws IOException	if the file header could not be read
	 */
	private void readHeader() throws IOException {
		// Every field adds to headerLength, so at the end it is the file offset of the first
		// block.
		LimitedInputStream in = new LimitedInputStream(file);
		int headerLength = 0;
		
		/*
		 * Check magic number
		 */
		if (IoUtils.readUnsignedShort(in) != 0x8b1f) {
			throw new IOException("Not in GZIP format");
		}
		headerLength += 2;
		
		/*
		 * Compression method
		 */
		if (IoUtils.readUnsignedByte(in) != 8) {
			throw new IOException("Unsupported compression method");
		}
		headerLength += 1;
		
		/*
		 * Flags
		 */
		int flags = IoUtils.readUnsignedByte(in);
		headerLength += 1;
		
		/*
		 * File modification time, extra flags and OS type
		 */
		IoUtils.drain(in, 6L);
		headerLength += 6;
		
		/*
		 * Random access metadata entry
		 */
		if ((flags & 4) == 4) {
			// FEXTRA. headerLength counts the 2-byte length plus the whole extra field, however
			// much of it the block table below reads.
			int length = IoUtils.readUnsignedShort(in);
			headerLength += 2 + length;
			IoUtils.drain(in, 4L);
			IoUtils.drain(in, 2L);
			
			/*
			 * Block size
			 */
			blockSize = IoUtils.readUnsignedShort(in);
			
			/*
			 * Block count & sizes
			 */
			blockCount = IoUtils.readUnsignedShort(in);
			// A non-empty table needs a positive block size, or position / blockSize would divide
			// by zero.
			if (blockCount < 0 || (blockCount > 0 && blockSize <= 0)) {
				in.close();
				throw new IOException("Invalid block table");
			}
			compressedSizes = new int[blockCount];
			uncompressedLength = 0;
			for (int index = 0; index < compressedSizes.length; index++) {
				compressedSizes[index] = IoUtils.readUnsignedShort(in);
			}
			// end of random access
		}
		
		/*
		 * Original file name
		 */
		if ((flags & 8) == 8) {
			// FNAME is zero-terminated. The loop counts the bytes before the terminator, and the
			// next line counts the terminator.
			while (IoUtils.readUnsignedByte(in) != 0) {
				headerLength++;
			}
			headerLength++;
		}
		
		/*
		 * File comment
		 */
		if ((flags & 16) == 16) {
			// FCOMMENT is zero-terminated and counted the same way as the name.
			while (IoUtils.readUnsignedByte(in) != 0) {
				headerLength++;
			}
			headerLength++;
		}
		
		/*
		 * CRC-16 of header
		 */
		if ((flags & 2) == 2) {
			// FHCRC is consumed only to advance the offset; its value is not checked.
			IoUtils.readUnsignedShort(in);
			headerLength += 2;
		}
		
		/*
		 * Initialise block offsets
		 */
		blockOffsets = new int[blockCount];
		// With no table, blockCount and blockSize stay 0, and every read returns -1. Example:
		// headerLength 30 and sizes 100, 80, 60 give offsets 30, 130, 210.
		if (blockOffsets.length != 0) {
			blockOffsets[0] = headerLength;
			for (int index = 1; index < blockOffsets.length; index++) {
				blockOffsets[index] = blockOffsets[index - 1] + compressedSizes[index - 1];
			}
		}
		
		/*
		 * The footer's last four bytes hold the uncompressed length (little-endian)
		 */
		in.close();
		RandomAccessFile footer = new RandomAccessFile(file, "r");
		footer.seek(file.length() - 4);
		uncompressedLength = Integer.reverseBytes(footer.readInt()) & 0xffffffffL;
		footer.close();
	}
	
	protected File file;
	protected int blockSize;
	protected int blockCount;
	protected int[] compressedSizes;
	protected int[] blockOffsets;
	protected long uncompressedLength;
	protected Inflater inflater = null;
	protected RandomAccessFile handle;
	protected long position;
	protected byte[] compressedBuffer;
	protected byte[] blockBuffer;
	/**
	 * A value of -1 means blockBuffer holds no inflated block.
	 */
	protected int cachedBlock = -1;

}
