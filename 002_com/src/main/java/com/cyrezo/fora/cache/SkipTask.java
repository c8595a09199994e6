/*
 * Skips a start offset for LimitedInputStream by calling skipBounded repeatedly until the
 * requested count is used up.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.IOException;

class SkipTask extends NullResultTask {

	//properties
	final long count;
	final LimitedInputStream owner;

	//create a new instance
	SkipTask(LimitedInputStream owner,long count) {
		this.owner = owner;
		this.count = count;
	}

	//skip the requested number of bytes from the source data stream
	@Override
	public void prepare() throws IOException {
		long remaining = count;
		do {
			//skip the remaining bytes requested
			long skipped = owner.skipBounded(remaining);
			// A skip of 0 or less ends the loop so it cannot spin without progress; for example,
			// 100 requested and skipped as 60 then 40 finishes in two passes.
			if (skipped <= 0) break;
			remaining -= skipped;
		} while (remaining > 0);
	}
}
