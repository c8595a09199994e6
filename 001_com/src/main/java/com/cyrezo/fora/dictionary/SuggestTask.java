/*
 * Builds a suggestion list for a name across the profile's dictionaries. It first gathers query
 * variants: the trimmed name plus one lowercase form per dictionary language, with duplicates
 * skipped. It then runs a SuggestSearchAction for every dictionary, variant and volume, all
 * filling one list. The abort state is checked between steps; an aborted request ends with an
 * empty list, otherwise the list is sorted against the name and sent with setItems. A
 * SuggestDoneNotifier that cancels the request is registered first, and finally always removes the
 * request id from the listener.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.ListCallback;
import com.cyrezo.fora.model.DisplayConfig;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.ArrayUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SuggestTask implements Runnable {

    final LookupServer manager;

    final ListCallback listener;
    final long requestId;
    final DisplayConfig request;

    SuggestTask(LookupServer manager, ListCallback listener, long requestId, DisplayConfig request) {
        this.manager = manager;
        this.listener = listener;
        this.requestId = requestId;
        this.request = request;
    }

    public void run() {
        listener.runLater(requestId, new SuggestDoneNotifier(this));

        try {
            // Null or over-long names get an empty array at once, and finally still removes the
            // request.
            if (request.name == null || request.name.length() > 8192) {
                listener.setItems(ArrayUtils2.EMPTY_STRINGS);
                return;
            }

            Dictionary[] dicts = manager.getProfileDictionaries();
            ArrayList list = new ArrayList(8);

            list.add(TextUtils.trimNonAlphanumeric(request.name));

            for (int i = 0; i < dicts.length; i++) {
                if (manager.isTaskAborted(requestId)) {
                    break;
                }

                Dictionary dict = dicts[i];

                String lang = dict.sourceLocale.getLanguage();
                // Lowercasing follows each dictionary's source language, so a language with its
                // own case rules can add a distinct variant.
                String w = request.name.toLowerCase(new Locale(lang));
                // contains compares with equals, so a lowercase form already present is not added
                // again; two dictionaries of one language add one variant.
                if (!list.contains(w)) {
                    list.add(w);
                }
            }

            ArrayList suggestions = new ArrayList(256);
            loop: for (int i = 0; i < dicts.length; i++) {
                Dictionary dict = dicts[i];

                if (manager.isTaskAborted(requestId)) {
                    break loop;
                }

                for (int j = 0; j < list.size(); j++) {
                    if (manager.isTaskAborted(requestId)) {
                        break loop;
                    }

                    String query = (String)list.get(j);

                    DictionaryVolume[] entries = dict.getVolumes();

                    for (int k = 0; k < entries.length; k++) {
                        DictionaryVolume entry = entries[k];

                        SuggestSearchAction task = new SuggestSearchAction(this, entry, suggestions, query);
                        task.invoke();

                        if (manager.isTaskAborted(requestId)) {
                            break loop;
                        }
                    }
                }
            }

            if (manager.isTaskAborted(requestId)) {
                // An aborted search sends an empty array rather than partial results.
                suggestions.clear();
            } else {
                Collections.sort(suggestions, new SuggestionComparator(request.name));
            }

            String[] words = Suggestion.toArray(suggestions);
            listener.setItems(words);
        } catch (Exception err) {
            CommonUtils.logException(err);
        } finally {
            listener.remove(requestId);
        }
    }
}
