/*
 * Moves a CacheFile's buffered bytes to its disk file once; returns true only on the call that did
 * the move.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.IOException;

class FlushTask extends BooleanTask {

	final CacheFile owner;

	FlushTask(CacheFile owner) {
		this.owner = owner;
	}

	@Override
	public Object compute() throws IOException {
		boolean result = false;
		if (!owner.flushed) {
			owner.getDiskOutputStream().write(owner.buffer, 0, owner.size);
			owner.reset();
			owner.flushed = true;
			result = true;
		}
		return result;
	}

}
