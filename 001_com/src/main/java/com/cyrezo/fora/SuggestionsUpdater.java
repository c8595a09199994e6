/*
 * Shows received suggestions as a list. When none came, it shows a no-suggestions notice and hides
 * the list.
 */
package com.cyrezo.fora;

class SuggestionsUpdater implements Runnable {
    final SuggestionRequestListener request;
    final String[] suggestions;

    SuggestionsUpdater(SuggestionRequestListener r, String[] s) {
        request = r;
        suggestions = s;
    }

    @Override
    public void run() {
        if (suggestions == null || suggestions.length == 0) {
            request.host.showInfo(request.host.getString("no_suggestions"));
            request.host.hideList();
        } else {
            request.host.showList(suggestions);
        }

        // endBusy runs in both cases with the request's id.
        request.host.endBusy(request.requestId);
    }

}
