/*
 * Runs on the UI queue and shows the found words as a list, or the shared no-results message when
 * the array is empty.
 */
package com.cyrezo.fora;

class LookupResultsTask implements Runnable {
    final String[] words;
    final LookupCallback parent;

    LookupResultsTask(LookupCallback callback, String[] words) {
        parent = callback;
        this.words = words;
    }

    @Override
    public void run() {
        if (words.length != 0) {
            parent.parent.owner.showList(words);
        } else {
            parent.parent.owner.showInfo(MainController.noResults);
        }
    }
}
