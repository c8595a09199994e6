/*
 * Shows the words from a similar-word search as the visible matches, or the noResults warning when
 * the array is empty.
 */
package com.cyrezo.fora;

class SearchResultsDisplayTask implements Runnable {
    final String[] titles;
    final FuzzySearchProgressCallback parent;

    SearchResultsDisplayTask(FuzzySearchProgressCallback parent, String[] titles) {
        this.parent = parent;
        this.titles = titles;
    }

    @Override
    public void run() {
        if (titles.length != 0) {
            parent.parent.parent.parent.host.setVisibleMatches(titles);
            return;
        }
        parent.parent.parent.parent.host.showWarning(MainController.noResults);
    }

}
