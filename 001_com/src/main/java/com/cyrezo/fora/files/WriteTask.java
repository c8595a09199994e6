/*
 * Carries out one write for a DigestOutputStream: the slice goes to the buffered target if there
 * is one, then into the digest when it is enabled, and only then is the count advanced.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

class WriteTask extends NullResultTask {
	final DigestOutputStream stream;
	final byte[] buffer;
	final int offset, length;
	
	WriteTask(DigestOutputStream stream, byte[] buffer, int offset, int len) {
		this.stream = stream;
		this.buffer = buffer;
		this.offset = offset;
		this.length = len;
	}
	
	@Override
	public void exec() throws IOException {
		if (stream.getBufferedOutput() != null) {
			stream.getBufferedOutput().write(buffer, offset, length);
		}
		if (stream.digest != null) {
			stream.digest.update(buffer, offset, length);
		}
		if (stream.crc != null) {
			stream.crc.update(buffer, offset, length);
		}
		// Reached only if the write and digest updates did not throw, so count reflects completed
		// writes only.
		stream.addCount(length);
	}
}
