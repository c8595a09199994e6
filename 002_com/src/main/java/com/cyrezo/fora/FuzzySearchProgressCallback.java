/*
 * Follows the similar-word search started from a fuzzy pick, reaching the host and query through
 * three parent links. Scheduled work goes to the host under its token. Each notice shows progress
 * labelled with the query. The final words hide progress and go to SearchResultsDisplayTask.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.SuggestionListener;

class FuzzySearchProgressCallback implements SuggestionListener {
    final FuzzyChoiceListener parent;

    FuzzySearchProgressCallback(FuzzyChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void runLater(long token, Runnable runnable, String result) {
        parent.parent.parent.host.schedule(token, runnable);
    }

    @Override
    public void onNotice(int code, String text) {
        parent.parent.parent.host.showProgress(parent.parent.parent.host.formatString("fuzzy_search_searching", -1, new Object[]{parent.parent.parent.query}), code);
    }

    @Override
    public void onWords(long token, String[] words) {
        parent.parent.parent.host.hideProgress();
        parent.parent.parent.host.runOnUi(new SearchResultsDisplayTask(this, words));
    }

}
