/*
 * Carries a lookup's progress back to the controller. postNamed runs the work with progress shown,
 * and setName shows a searching message for the chosen word with the total. addWords hides the
 * progress and queues the words for display. The name and id arguments are ignored.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.IndexCallback;

class LookupCallback implements IndexCallback {
    final WordLookupListener parent;

    LookupCallback(WordLookupListener listener) {
        parent = listener;
    }

    @Override
    public void postNamed(long delay, Runnable command, String name) {
        parent.owner.runWithProgress(delay, command);
    }

    @Override
    public void setName(int total, String name) {
        parent.owner.showProgress(parent.owner.formatString("fuzzy_search_searching", -1, new Object[]{parent.word}), total);
    }

    @Override
    public void addWords(long id, String[] words) {
        parent.owner.hideProgress();
        parent.owner.runOnUi(new LookupResultsTask(this, words));
    }
}
