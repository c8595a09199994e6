/*
 * First step of fuzzy search: keeps the query and passes the words and scores it receives to
 * FuzzyResultsTask through runOnUi.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.HitsListener;

class FuzzySearchCallback implements HitsListener {
    final String query;
    final MainController host;

    FuzzySearchCallback(MainController host, String query) {
        this.host = host;
        this.query = query;
    }

    @Override
    public void onHits(String[] words, long[] scores) {
        host.runOnUi(new FuzzyResultsTask(this, words, scores));
    }

}
