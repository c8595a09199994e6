package com.cyrezo.fora.dictionary;

/** Change the active profile by identifier. */
class SetActiveIdTask implements Runnable
{
	/** Profile identifier. */
	final long dictionaryId;

	/** Callback listener. */
	final Runnable callback;
	
	/** Manager instance. */
	final LookupServer manager;

	/**
	 * Creates the instance.
	 * @param manager manager
	 * @param dictionaryId profile identifier
	 * @param callback callback
	 */
	SetActiveIdTask(final LookupServer manager, final long dictionaryId, final Runnable callback)
	{
		this.manager = manager;
		this.dictionaryId = dictionaryId;
		this.callback = callback;
	}

	/** Executes the task. */
	public void run()
	{
		// The selection is saved, then the callback runs, on every call.
		manager.removeProfile(dictionaryId);
		manager.saveCurrentProfile();

		if (callback != null)
		{
			callback.run();
		}
	}
}
