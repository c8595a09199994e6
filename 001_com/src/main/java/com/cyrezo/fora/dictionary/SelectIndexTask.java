package com.cyrezo.fora.dictionary;

/** Selects a specific profile by its identifier. */
class SelectIndexTask implements Runnable
{
	/** Selected profile identifier. */
	final long dictionaryId;

	/** Result callback listener. */
	final Runnable callback;

	/** Manager instance. */
	final LookupServer manager;

	/**
	 * Creates the instance.
	 * @param manager manager
	 * @param dictionaryId profile identifier
	 * @param callback callback
	 */
	SelectIndexTask(final LookupServer manager, final long dictionaryId, final Runnable callback)
	{
		this.manager = manager;
		this.dictionaryId = dictionaryId;
		this.callback = callback;
	}

	/** Executes the task. */
	public void run()
	{
	    final int profileIndex = Profile.indexOfProfileId(manager.getProfiles(), dictionaryId);
		// An unknown id (-1) or an already selected profile makes this a no-op. Nothing is saved
		// and the callback does not run.
		if (profileIndex != -1 && manager.getProfileIndex() != profileIndex)
		{
			manager.selectProfile(profileIndex);
			manager.saveCurrentProfile();

			if (callback != null)
			{
				callback.run();
			}
		}
	}
	
}
