package com.cyrezo.fora;

class PageSelectListener implements ChoiceCallback {
    final MainController owner;

    PageSelectListener(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void select(int i) {
        // The index becomes a relative step, e.g. index 2 with current index 5 moves -3.
        if (i != -1 && i < owner.browseHistory.size()) {
            MainController.navigateHistory(owner,
                    i - owner.browseHistoryIndex);
        }
    }
}
