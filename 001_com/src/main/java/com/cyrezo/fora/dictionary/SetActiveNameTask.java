package com.cyrezo.fora.dictionary;

/** Change the active profile by name. */
class SetActiveNameTask implements Runnable
{
	/** Profile name. */
	final String name;
	
	/** Callback listener. */
	final Runnable callback;
	
	/** Manager instance. */
	final LookupServer manager;

	/**
	 * Creates the instance.
	 * @param manager manager
	 * @param name name
	 * @param callback callback
	 */
	SetActiveNameTask(final LookupServer manager, final String name, final Runnable callback)
	{
		this.manager = manager;
		this.name = name;
		this.callback = callback;
	}

	/** Executes the task. */
	public void run()
	{
		// The selection is saved and the callback runs, whatever the selection did.
		manager.addProfile(name);
		manager.saveCurrentProfile();

		if (callback != null)
		{
			callback.run();
		}
	}
}
