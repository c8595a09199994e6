package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.task.NullResultTask;

/** Invoker for task actions. */
class TaskInvoker extends NullResultTask
{
	/** Dictionary task instance. */
	final DictionaryTask task;

	/** Parent looper instance. */
	final DictionaryLooper looper;

	/**
	 * Creates the instance.
	 * @param lp looper
	 * @param dt task
	 */
	TaskInvoker(final DictionaryLooper lp, final DictionaryTask dt)
	{
		super();
		this.looper = lp;
		this.task = dt;
	}

	/** Executes the invoker. */
	@Override
	public void exec()
	{
		// The action runs here with no handling of its own, so anything it throws reaches the
		// looper's catch blocks.
		task.action.run();
	}

}
