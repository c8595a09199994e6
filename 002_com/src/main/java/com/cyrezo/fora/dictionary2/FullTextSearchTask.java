/*
 * Runs a full-text query over the dictionaries that support full-text search, taken from the
 * option ids or else the current profile. It collects each volume's matches into result groups.
 * Each volume is searched through an ArchiveSearchTask that reads this task's options and monitor
 * and uses a swap file in the temp directory. An exact query of several words can run a second,
 * unordered pass when the ordered one finds nothing. Whatever happens, the finally block hands the
 * summaries, terms and names of the collected groups to the listener, then calls onDone with the
 * task id.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.DictionaryVolume;
import com.cyrezo.fora.dictionary.Match;
import com.cyrezo.fora.dictionary.ResultArrays;
import com.cyrezo.fora.dictionary.ResultGroup;
import com.cyrezo.fora.search.callback.DictionaryListener;
import com.cyrezo.fora.search.model.LookupOptions;
import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.util.CommonUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

//*****************************************************************************
// class FullTextSearchTask
//
//*****************************************************************************

class FullTextSearchTask implements Runnable
{
    final LookupOptions options;
    final DictionaryListener listener;
    final ProgressMonitor monitor;
    final long id;
    final DictionaryManager manager;

    FullTextSearchTask(DictionaryManager manager, LookupOptions options, DictionaryListener listener,
                       ProgressMonitor monitor, long id)
    {
        this.manager = manager;
        this.options = options;
        this.listener = listener;
        this.monitor = monitor;
        this.id = id;
    }

    public void run()
    {
        ArrayList groupList = new ArrayList();
        try
        {
            // Make sure the dictionaries have been resolved. //
            DictionaryManager.resolveDictionaries(manager, manager.getCurrentProfile().getIds(), true);

            // Get the list of dictionaries to search. //
            long[] ids = options.ids != null ? options.ids : manager.getCurrentProfile().getIds();
            ArrayList dictionaries = new ArrayList(ids.length);
            // Ids with no known dictionary, or whose dictionary lacks full-text search, are
            // dropped without a message.
            for (long aId : ids)
            {
                Dictionary dictionary = manager.findDictionary(aId);
                if (dictionary != null)
                    if (dictionary.hasFullTextSearch())
                        dictionaries.add(dictionary);
            }
            // Caches pattern lists under a key of target language plus lowered terms, so
            // dictionaries that share both reuse one list.
            HashMap patterns = new HashMap(dictionaries.size());

            // If there are no dictionaries then report no results and exit. //
            if (dictionaries.size() == 0)
            {
                manager.logMessage(manager.getString("no_full_text"));
                // Returning here still runs the finally block, so the listener gets empty
                // summaries and onDone.
                return;
            }

            // Pre-allocate a reasonable amount of array-space. //
            groupList.ensureCapacity(dictionaries.size());

            // Swap file used while searching. //
            File swapfile = new File(manager.getManager().getTempDirectory(), "fts.swap");

            int dictionaryCount = dictionaries.size();
            // The count comes from the query before lowercasing; zero terms skips the search and
            // only logs a message.
            int termsUsedCount = SearchTerms.tokenize(options.query).size();
            if (termsUsedCount != 0)
            {
                boolean shouldOrderedSearch = options.exact;
                for (int i = 0; i < 2; i++)
                {
                    listener.setRange(0, dictionaryCount);

                    // Pass 0 is ordered only when options.exact is set; pass 1 is always
                    // unordered.
                    boolean isUnordered = i != 0 || !shouldOrderedSearch;

                    // An abort stops before the next dictionary; groups already found are still
                    // reported in finally.
                    for (int j = 0; j < dictionaryCount && !monitor.isAborted(); j++)
                    {
                        Dictionary dictionary = (Dictionary) dictionaries.get(j);
                        Locale locale = dictionary.targetLocale;

                        String localeCode = locale.getLanguage();
                        // Lowercasing uses each dictionary's target locale, so one query can give
                        // different terms and keys per dictionary; under a Turkish locale Java
                        // lowercases "I" to a dotless i.
                        ArrayList terms = SearchTerms.tokenize(
                            options.query.toLowerCase(locale));

                        ArrayList key = new ArrayList(terms.size() + 1);
                        key.add(localeCode);
                        key.addAll(terms);

                        ArrayList regexes = (ArrayList) patterns.get(key);
                        if (regexes == null)
                        {
                            regexes = DictionaryManager.createPatterns(terms, options.fuzzy, localeCode);
                            patterns.put(key, regexes);
                        }

                        for (DictionaryVolume volume : dictionary.getVolumes())
                        {
                            // A group is added for each volume that has matches, so a dictionary
                            // with two matching volumes yields two groups.
                            Match[] searchMatches = (Match[]) new ArchiveSearchTask(this, isUnordered, volume, terms, swapfile).execute(regexes);
                            if (searchMatches != null && searchMatches.length != 0)
                                groupList.add(new ResultGroup(dictionary.getId(), localeCode, dictionary.getName(),
                                    isUnordered, searchMatches));
                        }

                        // Progress is reported as dictionaries done out of the total, for example
                        // 3 of 5 after the third.
                        listener.setRange(j + 1, dictionaryCount);
                    }

                    listener.setRange(dictionaryCount, dictionaryCount);

                    // Retry once without word order if the ordered search
                    // found nothing and was not aborted. //

                    if (shouldOrderedSearch && termsUsedCount > 1 && groupList.size() == 0 &&
                        options.ignoreCase && !monitor.isAborted())
                    {
                        // A second pass needs an ordered first pass, more than one term, no
                        // groups, options.ignoreCase and no abort. Any other outcome ends the
                        // loop, and pass 1 always ends it.
                        if (i == 0)
                        {
                            // Tell the user about the second search. //
                            if (options.ignoreAccents)
                                manager.logMessage(manager.getString("full_text_searching_unordered"));
                        }
                        else
                            break;
                    }
                    else
                        break;
                }
            }
            else
                manager.logMessage(manager.getString("full_text_not_searchable"));
        }
        catch (Exception ex)
        {
            CommonUtils.logException(ex);
        }
        finally
        {
            // This runs even after an exception, which is only logged, so the listener always gets
            // a final report and onDone.
            String dictionarySummary = ResultGroup.formatSummary(groupList, true, true);
            String categorySummary = ResultGroup.formatSummary(groupList, true, false);
            String[] matchedTerms = ResultArrays.toStrings(ResultGroup.collectTerms(groupList));
            String[] categories = ResultGroup.collectNames(groupList, false);
            String[] dictionaries = ResultGroup.collectNames(groupList, true);

            listener.onDictionaryInfo(dictionarySummary, categorySummary, matchedTerms, categories,
                dictionaries);
            listener.onDone(id);
        }
    }
}
