/*
 * Runs queued dictionary tasks one at a time on whatever thread executes it, for as long as the
 * manager stays enabled. When the task list is empty, it sleeps on that list's monitor.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;

/** Main dictionary loop. */
class DictionaryLooper implements Runnable
{
	/** Manager instance. */
	final LookupServer manager;

	/**
	 * Creates the instance.
	 * @param dm manager
	 */
	DictionaryLooper(final LookupServer dm)
	{
		this.manager = dm;
	}

	/** Runs the loop. */
	public void run()
	{
		while (manager.isEnabled())
		{
			final DictionaryTask task = manager.getCurrentTask();
			if (task != null)
			{
				// Aborted tasks are not run but still reach taskCompleted below, so they leave the
				// queue too.
				if (!task.isAborted())
				{
					try
					{
						final TaskInvoker invoker = new TaskInvoker(this, task);
						invoker.invoke();
					}
					catch (final Exception e)
					{
						CommonUtils.log(new Object[]{"DictionaryManager.Looper: " + e});
						e.printStackTrace();
						CommonUtils.logException(e);

						// Only an Exception triggers the task's onError callback; an Error instead
						// shows a warning through the application.
						if (task.onError != null)
						{
							task.onError.run();
						}
					}
					catch (final Error e)
					{
						CommonUtils.log(new Object[]{"DictionaryManager.Looper: " + e});
						e.printStackTrace();
						CommonUtils.logException(e);

						final String message = CommonUtils.describeError(e);
						manager.getApplication().showWarning("DictionaryManager.Looper: " + message);
					}
				}
				manager.taskCompleted(task);
			}

			synchronized (manager.tasks)
			{
				try
				{
					if (manager.tasks.size() == 0)
					{
						// wait() is only legal while holding the list's monitor, hence the
						// synchronized block; the outer loop re-checks isEnabled after each
						// wake-up.
						manager.tasks.wait();
					}
				}
				catch (final Exception e2)
				{
					CommonUtils.log(new Object[]{"DictionaryManager.Looper: " + e2});
					e2.printStackTrace();
					CommonUtils.logException(e2);
				}
			}
		}
	}

}
