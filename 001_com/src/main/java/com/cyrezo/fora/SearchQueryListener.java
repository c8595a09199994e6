/*
 * Forwards the prompt text to the owner's search as it is, with no null or empty check.
 */
package com.cyrezo.fora;

class SearchQueryListener implements TextListener {
    final MainController owner;

    SearchQueryListener(MainController owner) {
        this.owner = owner;
    }

    public void onText(String search) {
        owner.search(search);
    }
}
