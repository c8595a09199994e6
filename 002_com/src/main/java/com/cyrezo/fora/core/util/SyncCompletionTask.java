package com.cyrezo.fora.core.util;

import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.util.core.task.Task;

final class SyncCompletionTask extends NullResultTask {

	SyncCompletionTask(Task task, WaitableValue completion) {
		this.task = task;
		this.completion = completion;
	}
	
	@Override
	public void prepare() {
		task.execute();
		// Set only after execute returns, so the waiter sees completion after the task has
		// finished.
		completion.setDone(true);
	}
	
	final Task task;
	final WaitableValue completion;
	
}
