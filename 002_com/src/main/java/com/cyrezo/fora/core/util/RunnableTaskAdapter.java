/*
 * Lets ForaThread run a plain Runnable as a task: the task's prepare step just calls the
 * runnable's run method.
 */
package com.cyrezo.fora.core.util;

import com.cyrezo.fora.util.core.task.NullResultTask;

class RunnableTaskAdapter extends NullResultTask {

	RunnableTaskAdapter(ForaThread owner, Runnable runnable) {
		this.owner = owner;
		this.runnable = runnable;
	}
	
	@Override
	public void prepare() {
		runnable.run();
	}
	
	final Runnable runnable;
	final ForaThread owner;
	
}
