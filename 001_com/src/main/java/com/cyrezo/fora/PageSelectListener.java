/*
 * Turns a chosen browse-history index into a relative move: with current index 3, choice 1 gives
 * moveInHistory(-2). An index of -1, or one past the end of the history, is ignored.
 */
package com.cyrezo.fora;

class PageSelectListener implements ChoiceListener2 {
    final MainController owner;

    PageSelectListener(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(int i) {
        if (i != -1 && i < owner.browseHistory.size()) {
            owner.moveInHistory(i - owner.browseHistoryIndex);
        }
    }
}
