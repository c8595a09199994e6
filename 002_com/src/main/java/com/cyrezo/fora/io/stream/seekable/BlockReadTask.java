/*
 * Performs one read for GzipRandomAccessFile by mapping the owner's position to fixed-size
 * uncompressed blocks, inflating each needed block from its compressed file offset, and copying
 * the requested bytes out. It changes the owner's shared buffers, inflater, file handle, cached
 * block index and position without any locking. The result is the number of bytes copied, or -1
 * when the position is outside the data or there are no blocks.
 */
package com.cyrezo.fora.io.stream.seekable;

import com.cyrezo.fora.util.core.task.IntegerTask;

import java.io.IOException;
import java.util.zip.DataFormatException;

class BlockReadTask extends IntegerTask {

	BlockReadTask(GzipRandomAccessFile owner, int length, byte[] buffer, int offset) {
		this.owner = owner;
		this.length = length;
		this.buffer = buffer;
		this.offset = offset;
	}
	
	@Override
	public Object compute() throws IOException, DataFormatException {
		if (owner.blockSize <= 0 || owner.position < 0 || owner.position >= owner.uncompressedLength) {
			return Integer.valueOf(-1);
		}
		int count = (int) Math.min(length, owner.uncompressedLength - owner.position);
		int firstBlock = (int) (owner.position / owner.blockSize);
		int blocks = 1;
		// Counts the uncompressed bytes from the position onward, block by block, until they cover
		// count. For example, with blockSize 100, position 250 and count 120, block 2 gives 50
		// bytes, so one more block is added and blocks becomes 2.
		long firstBlockBytesUsed = owner.blockSize - (owner.position % owner.blockSize);
		while (firstBlockBytesUsed < count) {
			firstBlockBytesUsed += owner.blockSize;
			blocks++;
		}
		if ((long) firstBlock + blocks > owner.blockCount || (long) blocks * owner.blockSize > Integer.MAX_VALUE) {
			throw new IOException("Block index out of range");
		}
		byte[] data = blocks == 1 ? owner.compressedBuffer : new byte[blocks * owner.blockSize];
		// A single block that the previous read already inflated is reused from blockBuffer
		// without reading the file.
		if (blocks == 1 && firstBlock == owner.cachedBlock) {
			data = owner.blockBuffer;
		}
		else {
			for (int index = 0; index < blocks; index++) {
				/*
				 * Read compressed data
				 */
				int compressedSize = owner.compressedSizes[firstBlock + index];
				if (compressedSize > owner.compressedBuffer.length) {
					throw new IOException("Compressed block size exceeds block size");
				}
				owner.handle.seek(owner.blockOffsets[firstBlock + index]);
				int compressedBytesRead = owner.handle.read(owner.compressedBuffer, 0, compressedSize);
				if (compressedBytesRead < 0) {
					throw new IOException("Unexpected end of file");
				}
				// Resetting clears the state left by the previous block, so each block is inflated
				// on its own.
				owner.inflater.reset();
				
				/*
				 * Inflate this block
				 */
				owner.inflater.setInput(owner.compressedBuffer, 0, compressedBytesRead);
				int uncompressedBytesRead = owner.inflater.inflate(owner.blockBuffer);
					
				/*
				 * Update the result buffer
				 */
				System.arraycopy(owner.blockBuffer, 0, data, index * owner.blockSize, uncompressedBytesRead);
				owner.cachedBlock = firstBlock + index;
			}
		}
		System.arraycopy(data, (int) (owner.position % owner.blockSize), buffer, offset, count);
		owner.position += count;
		return Integer.valueOf(count);
	}

	final int length;
	final byte[] buffer;
	final int offset;
	final GzipRandomAccessFile owner;
	
}
