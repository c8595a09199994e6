/*
 * Shows fuzzy search hits. If there are none (null or empty), it shows the no_fuzzy warning.
 * Otherwise it opens a choice dialog of the words, and FuzzyChoiceListener handles the pick using
 * the parallel scores array.
 */
package com.cyrezo.fora;

class FuzzyResultsTask implements Runnable {
    final String[] words;
    final long[] scores;
    final FuzzySearchCallback parent;

    FuzzyResultsTask(FuzzySearchCallback parent, String[] results, long[] scores) {
        this.parent = parent;
        this.words = results;
        this.scores = scores;
    }

    @Override
    public void run() {
        if (words == null || words.length <= 0) {
            parent.host.showWarning(parent.host.getString("no_fuzzy"));
        } else {
            parent.host.showChoiceDialog(new FuzzyChoiceListener(this), parent.host.getString("fuzzy_search_title"), words, null, false);
        }
    }

}
