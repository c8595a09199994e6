/*
 * Callbacks for suggestions: notices, deferred suggestion lookups by request id, and word sets for
 * each request.
 */
package com.cyrezo.fora.search.callback;

public interface SuggestionListener {
    public void onNotice(int offset, String query);
    public void runLater(long requestId, Runnable lookupSuggest, String query);
    public void onWords(long requestId, String[] set);
}
