/*
 * Adapts a Runnable to NullResultTask: exec runs the runnable directly on the calling thread, and
 * owner is only stored here.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.util.task.NullResultTask;

/**
 * Runs a plain Runnable as a task; the runnable executes in exec.
 */
class RunnableTask extends NullResultTask {

	final ExecThread owner;
	final Runnable runnable;

	RunnableTask(ExecThread owner, Runnable runnable) {
		this.owner = owner;
		this.runnable = runnable;
	}

	@Override
	public void exec() {
		runnable.run();
	}
}
