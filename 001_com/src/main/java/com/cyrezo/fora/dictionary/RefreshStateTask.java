package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.ResultCallback;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Obtains current dictionary state. */
class RefreshStateTask implements Runnable
{
    /** Listener. */
    final ResultCallback listener;

    /** Manager instance. */
	final LookupServer manager;

    /**
     * Creates the task.
     * @param manager manager
     * @param listener refresh listener
     */
	RefreshStateTask(final LookupServer manager, final ResultCallback listener)
	{
		this.manager = manager;
		this.listener = listener;
	}

	/** 
	 * Collects the state of the current profile, its article and dictionary
	 * counts, and delivers it to the listener.
	 */
	public void run()
	{
		// Recalculates total articles count
		int totalArticles = 0;
		// Counts only dictionaries that are both loaded and enabled, not all profile entries.
		int totalDicts = 0;

		final Dictionary[] dicts = manager.loadDictionaries();
		final Profile profile = manager.getCurrentProfile();

		// First count active dictionary
		final int dcount = profile.dictionaryIds.length;
		for (int i = 0; i < dcount; i++)
		{
			final Dictionary dict = Dictionary.findById(dicts, profile.dictionaryIds[i]);
			// enabledFlags runs parallel to dictionaryIds, index for index.
			if (dict != null && profile.enabledFlags[i])
			{
				totalDicts++;
				totalArticles += dict.getArticleCount();
			}
		}

		// Sorts dictionaries, builds the list, first order is profile dictionaries
		final ArrayList used = new ArrayList();
		final long[] ids = profile.dictionaryIds;
		// Profile order is kept, disabled entries included. Ids with no loaded dictionary are
		// skipped.
		for (final long id : ids)
		{
			final Dictionary dict = Dictionary.findById(dicts, id);
			if (dict != null)
			{
				used.add(dict);
			}
		}

		final ArrayList unused = new ArrayList();
		for (final Dictionary d : dicts)
		{
			// Unused means loaded but absent from the current profile.
			if (!profile.containsDictionary(d.getId()))
			{
				unused.add(d);
			}
		}

		// Note: Unused dictionaries are sorted by source language
		Collections.sort(unused, Dictionary.comparator(true, false));

		// Listifies data
		final int capacity = used.size() + unused.size();
		// All arrays share one index: used dictionaries in profile order, then unused ones sorted
		// by source language and name.
		final long[] identifiers = new long[capacity];
		final String[] names = new String[capacity];
		final String[] descriptions = new String[capacity];
		final Locale[] sourceLanguages = new Locale[capacity];
		final Locale[] targetLanguages = new Locale[capacity];
		final boolean[] incomplete = new boolean[capacity];
		final int[] volumeCounts = new int[capacity];
		final int[] articleCounts = new int[capacity];
		final long[] sizes = new long[capacity];

		for (int i = 0; i < identifiers.length; i++)
		{
			// With 2 used and 3 unused, indices 0 and 1 read used, and 2 to 4 read unused[i - 2].
			final Dictionary dict = i < used.size() ?
					(Dictionary) used.get(i) : (Dictionary) unused.get(i - used.size());

			identifiers[i] = dict.getId();
			names[i] = dict.getName2();
			descriptions[i] = dict.getDescription();
			sourceLanguages[i] = dict.getLocales()[0];
			targetLanguages[i] = dict.getLocales()[1];
			incomplete[i] = !dict.isComplete();
			volumeCounts[i] = dict.getVolumeCount();
			articleCounts[i] = dict.getArticleCount();
			// Each dictionary's directory size is computed on every refresh.
			sizes[i] = FileUtils.sizeOf(dict.getDirectory());
		}

		// Collects hunspell dictionaries
		final File[] sources = manager.listProfileFiles();
		final String[] hunspellNames = new String[sources.length];
		final String[] hunspellFiles = new String[sources.length];
		final long[] hunspellSizes = new long[sources.length];
		for (int i = 0; i < sources.length; i++)
		{
			File file = sources[i];
			File profileDir = file.getParentFile();

			// The label comes from the parent directory name, for example "Hunspell: en_US" for a
			// file in en_US.
			hunspellNames[i] = "Hunspell: " + profileDir.getName();
			hunspellFiles[i] = LookupServer.prefixOf(file.getAbsolutePath());
			hunspellSizes[i] = FileUtils.sizeOf(profileDir);
		}

		// Creates an entry and passes it to the caller
		listener.deliver(new DictionaryEntry(manager.getCurrentProfile().name, totalArticles,
				totalDicts, identifiers, names, descriptions,
				sourceLanguages, targetLanguages, incomplete, volumeCounts, articleCounts, sizes,
				hunspellNames, hunspellFiles, hunspellSizes));
	}

}
