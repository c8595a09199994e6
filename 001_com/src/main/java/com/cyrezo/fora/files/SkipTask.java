/*
 * Skips a given number of bytes on a TrackingInputStream by calling skipInternal repeatedly, and
 * stops early, without error, when a call skips zero or fewer bytes.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

class SkipTask extends NullResultTask {
	final TrackingInputStream owner;
	
	final long remaining;
	
	SkipTask(TrackingInputStream owner, long remaining) {
		this.owner = owner;
		this.remaining = remaining;
	}
	
	@Override
	public void exec() throws IOException {
		long remainingCnt = remaining;
		do {
			long skipped = owner.skipInternal(remainingCnt);
			if (skipped <= 0) {
				break;
			}
			remainingCnt -= skipped;
		} while (remainingCnt > 0);
	}
}
