package com.cyrezo.fora.dictionary;

/** Updates the current profile for a dictionary and deletes the dictionary files. */
class DeleteDictionaryTask implements Runnable
{
	/** Dictionary identifier. */
    final long dictionaryId;

	/** Result callback listener. */
	final Runnable callback;

	/** Manager instance. */
	final LookupServer manager;

	/**
	 * Creates the instance.
	 * @param manager manager
	 * @param dictId dictionary identifier
	 * @param callback callback
	 */
	DeleteDictionaryTask(final LookupServer manager, final long dictId, final Runnable callback)
	{
		this.manager = manager;
		this.dictionaryId = dictId;
		this.callback = callback;
	}

	/** Executes the task. */
	public void run()
	{
		final Dictionary dict = Dictionary.findById(manager.loadDictionaries(), dictionaryId);
		if (dict != null)
		{
			// The dictionary is removed from every profile before its files are deleted.
			manager.removeFromProfiles(dict.getId(), true);

			// Deletes the dictionary files
			dict.delete();
			
			if (callback != null)
			{
				// The callback runs only when the dictionary was found.
				callback.run();
			}
		}
		else
		{
			manager.logMessage("Dictionary not found.");
		}
	}

}
