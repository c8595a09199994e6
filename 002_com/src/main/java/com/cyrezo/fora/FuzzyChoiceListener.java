/*
 * On a pick, starts a similar-word search in the library. The search uses the query paired with
 * the score at the picked index and reports through FuzzySearchProgressCallback.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.model.ScoredWord;

class FuzzyChoiceListener implements ChoiceListener2 {
    final FuzzyResultsTask parent;

    FuzzyChoiceListener(FuzzyResultsTask parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            parent.parent.host.library.findSimilar(new FuzzySearchProgressCallback(this), new ScoredWord(parent.parent.query, parent.scores[index]));
        }
    }

}
