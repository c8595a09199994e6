/*
 * Builds word suggestions for a query across the ready dictionaries of the current profile. It
 * first registers a completion notifier. It then collects distinct search strings: the trimmed
 * text, plus the text lower-cased in each dictionary's source language. Each string is scanned
 * against every volume of every dictionary through ScanTask into one shared list, which is sorted
 * against the query text and published as words. Cancellation is polled between steps, and the
 * finally block reports onCancel however the run ends.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.Suggestion;
import com.cyrezo.fora.dictionary.SuggestionComparator;
import com.cyrezo.fora.search.callback.TaskListener;
import com.cyrezo.fora.search.model.Query;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.ArrayUtils;
import com.cyrezo.fora.text2.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SuggestRunnable implements Runnable {
    final DictionaryManager owner;
    final Query entry;
    final TaskListener request;
    final long requestId;

    SuggestRunnable(final DictionaryManager owner, final TaskListener request, final long requestId, final Query entry) {
        this.owner = owner;
        this.request = request;
        this.requestId = requestId;
        this.entry = entry;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Registered before any check, so the notifier exists even when the text is rejected.
        request.schedule(requestId, new CompletionNotifier(this));
        try {
            // Don't deal with large text fields
            if (entry.text == null || entry.text.length() > 8192) {
                // Finished immediately
                request.onWords(ArrayUtils.EMPTY_STRINGS);
                // The early return still passes through finally, so onCancel is still reported.
                return;
            }
            final Dictionary[] allDictionaries = owner.getDictionaries(owner.getCurrentProfile().getFile(), true);
            final ArrayList<String> languages = new ArrayList<>(8);
            String text = TextUtils.trimNonAlphanumeric(entry.text);
            languages.add(text);
            for (Dictionary d : allDictionaries) {
                if (owner.isTaskCancelled(requestId)) break;
                final String language = d.sourceLocale.getLanguage();
                // The lower-cased variants come from the untrimmed entry.text; the locale matters
                // because case rules differ by language, as with the Turkish dotted i.
                text = entry.text.toLowerCase(new Locale(language));
                // Duplicates are skipped, so two dictionaries of the same language add at most one
                // variant between them.
                if (!languages.contains(text)) {
                    languages.add(text);
                }
            }
            final ArrayList<Suggestion> result = new ArrayList<>(256);
            // Labelled so that a cancellation seen in either inner loop leaves all three loops at
            // once.
            SEARCH:
            for (int index = 0; index < allDictionaries.length; index++) {
                final Dictionary info = allDictionaries[index];
                if (owner.isTaskCancelled(requestId)) break;
                for (String search : languages) {
                    if (owner.isTaskCancelled(requestId)) {
                        break SEARCH;
                    }
                    for (com.cyrezo.fora.dictionary.DictionaryVolume dict : info.getVolumes()) {
                        new ScanTask(this, dict, result, search).execute();
                        if (owner.isTaskCancelled(requestId)) {
                            break SEARCH;
                        }
                    }
                }
            }
            // A cancelled run publishes an empty array instead of partial results.
            if (owner.isTaskCancelled(requestId)) {
                // Cancelled
                result.clear();
            }
            else {
                // Sort results
                Collections.sort(result, new SuggestionComparator(entry.text));
            }
            // Publish
            final String[] words = Suggestion.toArray(result);
            request.onWords(words);
        }
        catch (Exception e) {
            // Errors are only logged, so nothing is published on failure, but finally still
            // reports onCancel.
            CommonUtils.logException(e);
        }
        finally {
            request.onCancel(requestId);
        }
    }
}
