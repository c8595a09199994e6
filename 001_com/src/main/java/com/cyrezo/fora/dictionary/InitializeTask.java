/*
 * Runs the before callback, drops from every profile the ids of dictionaries that no longer load,
 * and saves profiles only if something was dropped. When settings are backed, it refreshes and
 * rebuilds indexes, then runs the after callback. Any exception skips the remaining steps and is
 * only logged.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;

import java.util.ArrayList;

/** Initializer. */
class InitializeTask implements Runnable
{
	/** Loading listener. */
	final Runnable beforeTask;

	/** Refreshed listener. */
	final Runnable afterTask;

	/** Manager instance. */
	final LookupServer manager;
	
	InitializeTask(final LookupServer manager, final Runnable beforeTask, final Runnable afterTask)
	{
		this.manager = manager;
		this.beforeTask = beforeTask;
		this.afterTask = afterTask;
	}

	/** Initializes internal state. */
	public void run()
	{
		try
		{
			if (beforeTask != null)
			{
				beforeTask.run();
			}

			final Dictionary[] dictionaries = manager.loadDictionaries();

			// Removes missing dictionaries from profiles
			int gcommit = 0;
			for (final Profile profile : manager.getProfiles())
			{
				// Missing ids are collected first and removed in a second pass, after the scan of
				// dictionaryIds has finished.
				final ArrayList olddicts = new ArrayList();
				for (final long id : profile.dictionaryIds)
				{
					if (Dictionary.findById(dictionaries, id) == null)
					{
						olddicts.add(id);
					}
				}

				for (Long id : (ArrayList<Long>) olddicts)
				{
					profile.removeDictionary(id);
					gcommit++;
				}
			}
			
			// gcommit counts removals across all profiles; for example, two stale ids give 2 but
			// still a single save.
			if (gcommit != 0)
			{
				manager.saveProfiles();
			}

			if (manager.isSettingsBacked())
			{
				manager.postRefresh();
				manager.rebuildIndexes();
			}

			if (afterTask != null)
			{
				afterTask.run();
			}
		}
		catch (final Exception e)
		{
			CommonUtils.log(new Object[]{"DictionaryManager.Initializer: " + e});
			e.printStackTrace();
			CommonUtils.logException(e);
		}
	}

}
