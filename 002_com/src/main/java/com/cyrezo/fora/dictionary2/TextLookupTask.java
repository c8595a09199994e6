/*
 * Runs a full-text dictionary lookup for one request. After registering a completion notifier and
 * sorting the requested ids, it searches the ready dictionaries of the current profile for the
 * whole text, up to info.limit hits. If that finds nothing and the text yields more than one head
 * or tail token, it searches each token again with a limit of one. The listener's busy state is
 * set at the end, together with the cancellation flag.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.SearchController;
import com.cyrezo.fora.search.model.SearchParams;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text2.TextUtils;

class TextLookupTask implements Runnable {
    final DictionaryManager owner;
    final SearchController listener;
    final long requestId;
    final SearchParams info;
    final String text;

    TextLookupTask(final DictionaryManager owner, final SearchController listener, final long requestId, final SearchParams info, final String text) {
        this.owner = owner;
        this.listener = listener;
        this.requestId = requestId;
        this.info = info;
        this.text = text;
    }

    @Override
    public void run() {
        listener.schedule(requestId, new TaskCompletionNotifier(this));
        if (this.info.ids != null) {
            // The sort happens in place, so anyone else holding this SearchParams sees the
            // reordered array.
            java.util.Arrays.sort(this.info.ids);
        }
        try {
            // Don't deal with large text fields
            if (text.length() <= 8192) {
                final Dictionary[] dictionaries = owner.getDictionaries(owner.getCurrentProfile().getFile(), /* only ready */ true);

                // Look through the list
                final int countResults = owner.searchWord(this.listener, info, requestId, dictionaries, this.text, info.limit);

                // The word-by-word retry only happens when the whole text found no results at all.
                if (countResults == 0)  {
                    String[] words = TextUtils.headAndTailTokens(this.text, 16, 16);
                    if (words.length > 1) {
                        // Retry word by word
                        for (final String word : words) {
                            // Show at most one hit per word
                            owner.searchWord(this.listener, info, requestId, dictionaries, word, 1);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Report any other error
            CommonUtils.logException(e);
        }
        finally {
            // Runs after success, error or oversized text alike; the second argument tells whether
            // the request was cancelled.
            listener.setBusy(requestId, owner.isTaskCancelled(requestId));
        }
    }
}
