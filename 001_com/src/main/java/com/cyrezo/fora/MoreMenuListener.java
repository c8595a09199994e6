package com.cyrezo.fora;

/**
 * Dispatches main menu choices by comparing the chosen label with the MainController menu
 * constants. Every comparison runs, so a label matching several constants triggers each action in
 * order. A label matching none does nothing.
 */
class MoreMenuListener implements ChoiceListener2 {
    final MainController owner;
    final String[] options;

    MoreMenuListener(MainController owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onChoice(int index) {
        // -1 means no selection; other indexes must lie within options.
        if (index == -1) return;
        String selection = options[index];
        if (MainController.menuStop.equals(selection)) {
            owner.runPendingCallback();
        }
        if (MainController.menuBookmarks.equals(selection)) {
            owner.showBookmarks();
        }
        // Two labels lead to the same action here, as they do for the image and night-mode entries below.
        if (MainController.menuExactMatches.equals(selection) ||
            MainController.menuAllMatches.equals(selection)) {
            owner.toggleExactMatches();
        }
        if (MainController.menuClearHighlight.equals(selection)) {
            owner.clearHighlighting();
        }
        if (MainController.menuEnterFullscreen.equals(selection)) {
            owner.setFullScreen(true);
        }
        if (MainController.menuExitFullscreen.equals(selection)) {
            owner.setFullScreen(false);
        }
        // Search and find-in-page both read the current search text at the moment of selection.
        if (MainController.menuFullTextSearch.equals(selection)) {
            String query = owner.getSearchText();
            owner.fullTextSearch(query, false);
        }
        if (MainController.menuFindOnPage.equals(selection)) {
            String text = owner.getSearchText();
            owner.findOnPage();
        }
        if (MainController.menuAllHistory.equals(selection)) {
            owner.showHistory();
        }
        if (MainController.menuPrevious.equals(selection)) {
            // History moves are relative steps: -1 goes back one entry and 1 goes forward one.
            owner.moveInHistory(-1);
        }
        if (MainController.menuNext.equals(selection)) {
            owner.moveInHistory(1);
        }
        if (MainController.menuAddBookmark.equals(selection)) {
            owner.addBookmark();
        }
        if (MainController.menuExport.equals(selection)) {
            owner.exportUserData();
        }
        if (MainController.menuOverview.equals(selection)) {
            owner.showOverview(false);
        }
        if (MainController.menuSettings.equals(selection)) {
            owner.showSettings(owner.preferences);
        }
        if (MainController.menuFuzzySearch.equals(selection)) {
            owner.fuzzySearch(owner.getSearchText());
        }
        if (MainController.menuFoldStemResults.equals(selection)) {
            owner.foldStemResults();
            if (owner.syncCountValue != 0) {
                owner.showOverview(true);
            }
        }
        if (MainController.menuNextOccurrence.equals(selection)) {
            owner.nextOccurrence();
        }
        if (MainController.menuHistory.equals(selection)) {
            owner.showBrowseHistory();
        }
        if (MainController.menuClearHistory.equals(selection)) {
            if (!owner.runPendingCallback()) {
                owner.clearHistory();
            }
        }
        if (MainController.menuShowImages.equals(selection) ||
            MainController.menuHideImages.equals(selection)) {
            owner.toggleImages();
        }
        if (MainController.menuDayMode.equals(selection) ||
            MainController.menuNightMode.equals(selection)) {
            owner.toggleNightMode();
        }
        if (MainController.menuCustomize.equals(selection)) {
            owner.customize();
        }
        if (MainController.menuHelp.equals(selection)) {
            owner.showHelp();
        }
        if (MainController.menuPrivacy.equals(selection)) {
            owner.showPrivacy();
        }
        if (MainController.menuAbout.equals(selection)) {
            owner.showAbout();
        }
    }
}
