/*
 * Looks up the query across the profile's dictionaries, after first posting a SearchDoneNotifier
 * that cancels this request. If no entry is counted, each head and tail variant of the query is
 * searched with a limit of 1. The setActive call in finally always reports the abort state, even
 * after an early return or an exception.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.ReaderCallback;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.model.DictionaryConfig;
import com.cyrezo.fora.text.TextSearch;

import java.util.ArrayList;
import java.util.Arrays;

class SearchTask implements Runnable {

    final LookupServer manager;

    final ReaderCallback listener;
    final long requestId;
    final DictionaryConfig request;
    final String query;

    SearchTask(LookupServer manager, ReaderCallback listener, long requestId,
        DictionaryConfig request, String query) {
        this.manager = manager;
        this.listener = listener;
        this.requestId = requestId;
        this.request = request;
        this.query = query;
    }

    public void run() {
        listener.post(requestId, new SearchDoneNotifier(this));

        if (request.readonly) {
            manager.profiles = null;
        }

        if (request.ids != null) {
            // Sorts the request's own array in place, so anyone else holding that array sees the
            // new order.
            Arrays.sort(request.ids);
        }

        try {
            // Over-long queries are dropped, and finally still reports to the listener.
            if (query.length() > 8192) {
                return;
            }

            Dictionary[] dicts = manager.getProfileDictionaries();

            int count = manager.searchDictionaries(listener, request,
                requestId, dicts, query, request.limit);
            if (count == 0) {
                ArrayList variants = TextSearch.headAndTail(query, 16, 16);
                // With only one variant, no retry is made.
                if (variants.size() > 1) {
                    for (int i = 0; i < variants.size(); i++) {
                        String variant = (String)variants.get(i);
                        manager.searchDictionaries(listener, request,
                            requestId, dicts, variant, 1);
                    }
                }
            }
        } catch (Exception err) {
            CommonUtils.logException(err);
        } finally {
            listener.setActive(requestId, manager.isTaskAborted(requestId));
        }
    }
}
