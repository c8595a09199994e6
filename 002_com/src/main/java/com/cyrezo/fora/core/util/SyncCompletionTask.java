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
		task.run();
		// Set only after the task has finished, failed ones too: run keeps a failure in the task,
		// where the waiter reads it.
		completion.setDone(true);
	}
	
	final Task task;
	final WaitableValue completion;
	
}
