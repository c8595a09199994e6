/*
 * Reads bytes for a TrackingInputStream from its buffered stream, never asking for more than the
 * owner's remaining count, and copies the first bufferLength bytes read into the owner's buffer.
 * Only the first read, at position 0, can drop a leading UTF8_BOM, and only when the owner is
 * buffered. -1 is returned when nothing remains or the stream ends.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.EncodingConstants;
import com.cyrezo.fora.util.task.IntegerTask;

import java.io.IOException;
import java.util.Arrays;

class ReadTask extends IntegerTask {
	final TrackingInputStream owner;
	
	final byte[] buffer;
	
	final int offset, length;
	
	ReadTask(TrackingInputStream owner, byte[] buffer, int offset, int len) {
		this.owner = owner;
		this.buffer = buffer;
		this.offset = offset;
		this.length = len;
	}
	
	@Override
	public Object execute() throws IOException {
		if (owner.getRemaining() > 0) {
			if (owner.position != 0) {
				int result = owner.getBufferedStream().read(buffer, offset, (int) Math.min(owner.getRemaining(), length));
				if (result != -1) {
					long cnt = owner.consume(result);
					if (cnt < owner.bufferLength) {
						int cntInt = (int) cnt;
						// The value consume returns is the index into owner.buffer: with
						// bufferLength 16, cnt 10 and result 20, only 6 bytes are copied.
						System.arraycopy(buffer, offset, owner.buffer, cntInt, Math.min(owner.bufferLength - cntInt, result));
					}
				}
				return result;
			} else {
				byte[] tmpBuffer = new byte[buffer.length];
				int result = owner.getBufferedStream().read(tmpBuffer, 0, (int) Math.min(owner.getRemaining(), length));
				if (result != -1) {
					int skipCount = EncodingConstants.UTF8_BOM.length;
					
					// The marker is dropped by copying from tmpBuffer past it, so the caller's
					// array receives content only, and result, which is what consume is passed,
					// shrinks by UTF8_BOM.length.
					if (owner.buffered && Arrays.equals(EncodingConstants.UTF8_BOM, Arrays.copyOf(tmpBuffer, skipCount))) {
						result -= skipCount;
						System.arraycopy(tmpBuffer, skipCount, buffer, offset, result);
					} else {
						System.arraycopy(tmpBuffer, 0, buffer, offset, result);
					}
					long cnt = owner.consume(result);
					if (cnt < owner.bufferLength) {
						int cntInt = (int) cnt;
						System.arraycopy(buffer, offset, owner.buffer, cntInt, Math.min(owner.bufferLength - cntInt, result));
					}
				}
				return result;
			}
		} else {
			return -1;
		}
	}
}
