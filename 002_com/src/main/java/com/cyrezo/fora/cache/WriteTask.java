/*
 * Routes one CacheFile write: before a flush the bytes are appended to the memory buffer, after it
 * they go straight to the disk output stream, which closes any open disk input.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.IOException;

class WriteTask extends NullResultTask {

	final CacheFile owner;
	final int offset;
	final int length;
	final byte[] data;

	WriteTask(CacheFile owner, byte[] data, int offset, int length) {
		this.owner = owner;
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public void prepare() throws IOException {
		if (owner.flushed) {
			owner.getDiskOutputStream().write(data, offset, length);
		} else {
			owner.appendBytes(data, offset, length);
		}
	}

}
