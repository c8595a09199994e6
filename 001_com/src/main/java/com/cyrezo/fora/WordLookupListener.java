/*
 * Handles the answer to a choice dialog. Choice -1 does nothing. Any other choice exports the word
 * paired with the id at that index and reports back through a LookupCallback.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.model.ScoreEntry;

class WordLookupListener implements ChoiceListener2 {
    final String word;
    final long[] ids;
    final MainController owner;

    WordLookupListener(MainController controller, String word, long[] ids) {
        owner = controller;
        this.word = word;
        this.ids = ids;
    }

    @Override
    public void onChoice(int choice) {
        if (choice != -1) {
            owner.lookupServer.postExport(new LookupCallback(this), new ScoreEntry(word, ids[choice]));
        }
    }
}
