/*
 * Receives the suggestions for one request id and hands them to a SuggestionsUpdater through
 * host.runLater, so the list update runs later, not inside accept.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.StringArrayCallback;

class SuggestionRequestListener implements StringArrayCallback {
    final MainController host;
    final long requestId;

    SuggestionRequestListener(MainController host, long requestId) {
        this.host = host;
        this.requestId = requestId;
    }

    @Override
    public void accept(String[] suggestions) {
        host.runLater(new SuggestionsUpdater(this, suggestions));
    }

}
