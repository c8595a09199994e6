/*
 * Shows the found words in the list, with the count after the title; for example, three words give
 * "Title (3)". With no words it shows a no-results notice instead.
 */
package com.cyrezo.fora;

class SearchResultTask implements Runnable {
    final SearchListener parent;
    final String[] words;

    SearchResultTask(SearchListener parent, String[] words) {
        this.parent = parent;
        this.words = words;
    }

    @Override
    public void run() {
        if (words.length != 0) {
            this.parent.outer.showInfo(this.parent.title + " (" + words.length + ")");
            this.parent.outer.showList(words);
        } else {
            this.parent.outer.showInfo(MainController.noResults);
        }

    }
}
