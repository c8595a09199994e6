/*
 * Serves a read from a GzipSeekableFile at its current position. It works out which fixed-size
 * blocks the request spans, inflates each one from its recorded file offset, copies the wanted
 * bytes into the caller's array and advances the position. The last block inflated stays in
 * inflateBuffer and cachedBlock, so a later one-block read of that same block skips the disk and
 * the inflater.
 */
package com.cyrezo.fora.io.gzip;

import com.cyrezo.fora.util.task.IntegerTask;

import java.io.IOException;
import java.util.zip.DataFormatException;

class BlockReadTask extends IntegerTask {
	final GzipSeekableFile owner;
	final int length, destOffset;
	final byte[] dest;
	
	BlockReadTask(GzipSeekableFile owner, int length, byte[] dest, int destOffset) {
		this.owner = owner;
		this.length = length;
		this.dest = dest;
		this.destOffset = destOffset;
	}
	
	@Override
	public Object execute() throws IOException, DataFormatException {
		if (owner.blockSize <= 0 || owner.position < 0) {
			throw new IOException("Invalid block position");
		}
		long startBlockIndex = owner.position / owner.blockSize;
		int blocks = 1;
		int len = (int) (owner.blockSize - (owner.position % owner.blockSize));
		// Grows the span one block at a time: with blockSize 1000, position 2500 and length 1200,
		// the read starts in block 2 with 500 bytes and ends up spanning 2 blocks.
		while (len < length) {
			len += owner.blockSize;
			blocks++;
		}
		long blockCount = Math.min(owner.blockOffsets.length, owner.compressedSizes.length);
		if (startBlockIndex >= blockCount) {
			// Past the last block, a zero-length request gets 0 and any other request gets -1 for
			// end of data.
			return length == 0 ? 0 : -1;
		}
		blocks = (int) Math.min(blocks, blockCount - startBlockIndex);
		if (startBlockIndex + blocks > owner.blockOffsets.length
				|| startBlockIndex + blocks > owner.compressedSizes.length) {
			throw new IOException("Block index out of range");
		}
		int startBlock = (int) startBlockIndex;
		
		byte[] buffer = (blocks == 1 ? owner.blockBuffer : new byte[blocks * owner.blockSize]);
		int filled = 0;
		if (blocks == 1 && startBlock == owner.cachedBlock) {
			buffer = owner.inflateBuffer;
			// This works because the inflater is reset before each block, so its bytes written
			// equal the cached block's inflated size.
			filled = (int) owner.inflater.getBytesWritten();
		} else {
			for (int j = 0; j < blocks; j++) {
				owner.randomAccessFile.seek(owner.blockOffsets[startBlock + j]);
				int compressedRead = owner.randomAccessFile.read(owner.blockBuffer, 0,
						owner.compressedSizes[startBlock + j]);
				owner.inflater.reset();
				owner.inflater.setInput(owner.blockBuffer, 0, compressedRead);

				int uncompressedRead = owner.inflater.inflate(owner.inflateBuffer);
				if (uncompressedRead > buffer.length - j * owner.blockSize) {
					throw new IOException("Block exceeds block size");
				}
				System.arraycopy(owner.inflateBuffer, 0, buffer, j
						* owner.blockSize, uncompressedRead);
				filled = j * owner.blockSize + uncompressedRead;
				owner.cachedBlock = startBlock + j;
			}
		}

		int start = (int) (owner.position % owner.blockSize);
		// Continuing the example, two full 1000-byte blocks give filled 2000 and start 500, so
		// count is 1200 and position ends at 3700.
		int count = Math.min(length, filled - start);
		if (count <= 0) {
			return length == 0 ? 0 : -1;
		}
		System.arraycopy(buffer, start, dest,
				destOffset, count);

		owner.position += count;
		return count;
	}
}
