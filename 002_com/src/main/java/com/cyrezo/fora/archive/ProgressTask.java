/*
 * Run by ArchiveManager.accepts before each entry so that the listener's checkAborted can stop the
 * work. With a null listener it does nothing.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.core.task.NullResultTask;

class ProgressTask extends NullResultTask {
	final ProgressMonitor listener;
	final ArchiveManager owner;

	ProgressTask(ArchiveManager owner, ProgressMonitor listener) {
		this.listener = listener;
		this.owner = owner;
	}

	@Override
	public void prepare() {
		if (listener != null)
			listener.checkAborted();
	}
}
