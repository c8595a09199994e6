/*
 * Runs a full-text search over a set of complete dictionaries and reports the matches to a
 * SessionCallback. The dictionary ids come from the request or, if it has none, from the current
 * profile. For each dictionary, the query is tokenized in its target locale and expanded into word
 * groups, and each volume is searched through FullTextSearchCallable. A second, unordered pass is
 * made only when the first found nothing and the request flags allow it. Progress goes out through
 * setRange, and whatever results exist are always formatted and delivered, followed by finish,
 * even after an early return or an exception.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.SessionCallback;
import com.cyrezo.fora.model.IndexConfig;
import com.cyrezo.fora.text.TextSearch;
import com.cyrezo.fora.util.task.VoidTask;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

class FullTextSearchTask implements Runnable {

    final LookupServer manager;

    final IndexConfig request;
    final SessionCallback listener;
    final ProgressMonitor context;

    final long requestId;

    FullTextSearchTask(LookupServer manager, IndexConfig request, SessionCallback listener,
        ProgressMonitor context, long requestId) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
        this.context = context;
        this.requestId = requestId;
    }

    public void run() {
        ArrayList results = new ArrayList();

        try {
            long[] ids;
            // An explicit id list in the request takes precedence over the profile's enabled
            // dictionaries.
            if (request.offsets != null) {
                ids = request.offsets;
            } else {
                ids = manager.getCurrentProfile().getEnabledDictionaryIds();
            }

            Dictionary[] dicts = null;

            dicts = manager.loadDictionaries();

            ArrayList list = new ArrayList();
            for (int i = 0; i < ids.length; i++) {
                long id = ids[i];
                Dictionary dict = Dictionary.findById(dicts, id);
                // Unknown ids and dictionaries whose isComplete returns false are skipped without
                // notice.
                if (dict != null && dict.isComplete()) {
                    list.add(dict);
                }
            }

            HashMap groupCache = new HashMap(list.size());

            // This return, like the one below, still runs the finally block, so the listener gets
            // an empty result and finish.
            if (list.size() == 0) {
                manager.logMessage(LookupServer.localize("no_full_text"));

                return;
            }

            results.ensureCapacity(list.size());

            File file = new File(CommonUtils.getBaseDirectory(),
                    "fulltext.swp");

            int dictCount = list.size();

            // Tokenized from the name as given, only to test whether anything is searchable; each
            // dictionary re-tokenizes its own lowercased copy.
            ArrayList queryTerms = TextSearch.tokenize(request.name);
            boolean searchable = queryTerms.size() != 0;
            if (!searchable) {
                manager.logMessage(LookupServer.localize("full_text_not_searchable"));

                return;
            }

            for (int pass = 0; pass < 2; pass++) {
                listener.setRange(0, dictCount);

                // Pass 0 is ordered only when the request is cached; pass 1 is always unordered.
                boolean unordered = (pass != 0) || !request.cached;

                for (int dictIndex = 0; dictIndex < dictCount && !context.isAborted(); dictIndex++) {
                    Dictionary dict = (Dictionary)list.get(dictIndex);

                    Locale locale = dict.targetLocale;
                    String extendedLang = locale.getLanguage();

                    ArrayList terms = TextSearch.tokenize(request.name.toLowerCase(locale));

                    // The ArrayList key compares by content, so dictionaries with the same
                    // language and the same lowercased terms reuse one cache entry.
                    ArrayList groupVariants = new ArrayList(terms.size() + 1);
                    groupVariants.add(extendedLang);
                    groupVariants.addAll(terms);

                    ArrayList groupList = (ArrayList)groupCache.get(groupVariants);
                    if (groupList == null) {
                        groupList = new ArrayList(8);

                        int size = terms.size();
                        // Open queries of one or two terms get expanded, and for two terms every
                        // pairing is built: 3 variants of the first term and 2 of the second give
                        // 6 two-word groups. Closed queries and longer ones become a single group
                        // of the terms as they are.
                        if (!request.closed && size <= 2) {
                            ArrayList groups = new ArrayList(size);
                            for (int i = 0; i < terms.size(); i++) {
                                String term = (String)terms.get(i);

                                ArrayList termList = new ArrayList(8);
                                // The term itself always comes first, ahead of its expansions.
                                termList.add(term);

                                TermGroup[] expansions = QueryExpander.expandQuery(extendedLang, term);

                                for (int j = 0; j < expansions.length; j++) {
                                    TermGroup expansion = expansions[j];

                                    Collections.addAll(termList, expansion.terms);
                                }

                                groups.add(termList);
                            }

                            switch (size) {
                                case 2:
                                    ArrayList base = (ArrayList)groups.get(0);
                                    for (int i = 0; i < base.size(); i++) {
                                        String termA = (String)base.get(i);

                                        ArrayList forTerm0 = (ArrayList)groups.get(1);
                                        for (int j = 0; j < forTerm0.size(); j++) {
                                            String term = (String)forTerm0.get(j);

                                            groupList.add(new WordGroup(
                                                        new String[] { termA, term }));
                                        }
                                    }
                                    break;
                                case 1:
                                    ArrayList termGroups = (ArrayList)groups.get(0);
                                    for (int j = 0; j < termGroups.size(); j++) {
                                        String term = (String)termGroups.get(j);

                                        groupList.add(new WordGroup(new String[] { term }));
                                    }
                                    break;
                            }
                        } else {
                            groupList.add(new WordGroup((String[])terms.toArray(new String[0])));
                        }

                        groupCache.put(groupVariants, groupList);
                    }

                    DictionaryVolume[] indexes = dict.getVolumes();
                    for (int entryIndex = 0; entryIndex < indexes.length; entryIndex++) {
                        DictionaryVolume entry = indexes[entryIndex];

                        // Each volume gets its own shallow copy, so changes made to the list
                        // during the search cannot reach the cached list or other volumes.
                        ArrayList groupCopy = (ArrayList)groupList
                                .clone();

                        VoidTask action = new FullTextSearchCallable(this, unordered,
                            entry, terms, groupCopy, file);
                        Match[] result = (Match[])action.invoke();
                        // Volumes with no matches add no entry, so one dictionary may add one
                        // entry per volume that matched.
                        if ((result != null) && (result.length != 0)) {
                            results.add(new FullTextResult(
                                    dict.getId(), extendedLang,
                                    dict.getName2(),
                                    unordered, result));
                        }
                    }

                    listener.setRange(dictIndex + 1, dictCount);
                }

                // Sent even after an abort, so the reported range always ends at full.
                listener.setRange(dictCount, dictCount);

                // A second pass happens only when the request is cached, has more than one query
                // term, found nothing, is case sensitive and was not aborted; every other case
                // stops after this pass. Example: cached, two terms, no results, case sensitive,
                // not aborted means pass 1 reruns everything unordered.
                if (request.cached && queryTerms.size() > 1) {
                    if (results.size() != 0) {
                        break;
                    } else if (request.caseSensitive && !context.isAborted()) {
                        // The notice is logged only before the second pass, and only for indexed
                        // requests.
                        if (pass == 0 && request.indexed) {
                            manager.logMessage(LookupServer.localize("full_text_searching_unordered"));
                        }
                    } else {
                        break;
                    }

                } else {
                    break;
                }
            }
        } catch (Exception err) {
            CommonUtils.logException(err);
        } finally {
            // Results are delivered in five forms, and this runs alike after success, an early
            // return or an exception.
            String cachedResult = FullTextResult.format(results, true, true);
            String cachedNormalized = FullTextResult.format(results, true, false);
            String[] localeRows = (String[]) FullTextResult.collect(results).toArray(new String[0]);
            String[] flagRows = FullTextResult.toRows(results, false);
            String[] randomCacheRows = FullTextResult.toRows(results, true);

            listener.setDetails(cachedResult, cachedNormalized, localeRows, flagRows, randomCacheRows);
            listener.finish(requestId);
        }
    }
}
