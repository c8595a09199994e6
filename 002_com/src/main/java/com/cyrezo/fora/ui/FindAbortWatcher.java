package com.cyrezo.fora.ui;

import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.core.util.WaitableValue;

/**
 * Helper task that runs in a separate thread while the find
 * process is running. If a cancel is requested, the find
 * process is terminated.
 */
class FindAbortWatcher implements Runnable {

	final FindTask parent;
	final WaitableValue done;
	final Process p;

	FindAbortWatcher(FindTask parent, WaitableValue done, Process p) {
		this.parent = parent;
		this.done = done;
		this.p = p;
	}

	@Override
	public void run() {
		// Polls once per second until FindTask sets done, so a user abort can take up to a second
		// to act.
		while (done.isPending()) {
			if (parent.results.isAborted()) {
				// destroy() may be called again on each pass while the search is still pending.
				p.destroy();
			}
			ForaThread.sleepMillis(1000);
		}
	}

}
