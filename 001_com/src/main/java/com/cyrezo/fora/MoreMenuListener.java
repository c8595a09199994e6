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
        // Two labels lead to the same action here, as they do for the clear entries below.
        if (MainController.MENU_DICTIONARIES.equals(selection) ||
            MainController.MENU_DICTIONARIES_ALT.equals(selection)) {
            owner.showDictionaries();
        }
        if (MainController.MENU_LANGUAGES.equals(selection)) {
            owner.showLanguages();
        }
        if (MainController.menuEnterFullscreen.equals(selection)) {
            owner.setFullScreen(true);
        }
        if (MainController.menuExitFullscreen.equals(selection)) {
            owner.setFullScreen(false);
        }
        // Search and find-in-page both read the current search text at the moment of selection.
        if (MainController.MENU_SEARCH.equals(selection)) {
            String query = owner.getSearchText();
            MainController.performSearch(owner, query, false);
        }
        if (MainController.menuFindOnPage.equals(selection)) {
            String text = owner.getSearchText();
            owner.findOnPage();
        }
        if (MainController.menuHistory.equals(selection)) {
            owner.showHistory();
        }
        if (MainController.menuPrevious.equals(selection)) {
            // History moves are relative steps: -1 goes back one entry and 1 goes forward one.
            owner.moveInHistory(-1);
        }
        if (MainController.menuNext.equals(selection)) {
            owner.moveInHistory(1);
        }
        if (MainController.MENU_BOOKMARK_LIST.equals(selection)) {
            owner.showBookmarkList();
        }
        if (MainController.MENU_FAVORITES.equals(selection)) {
            owner.showFavorites();
        }
        if (MainController.menuSettings.equals(selection)) {
            owner.showSettings();
        }
        if (MainController.MENU_EXPORT_BOOKMARKS.equals(selection)) {
            owner.exportBookmarks();
        }
        if (MainController.MENU_HOME.equals(selection)) {
            owner.showHome();
        }
        if (MainController.MENU_RELOAD.equals(selection)) {
            MainController.reloadPage(owner, false);
        }
        if (MainController.MENU_RECENT.equals(selection)) {
            owner.showRecent();
        }
        if (MainController.menuClearHistory.equals(selection) ||
            MainController.MENU_CLEAR_HISTORY_ALT.equals(selection)) {
            owner.clearHistory();
        }
        if (MainController.MENU_CLEAR_BOOKMARKS.equals(selection) ||
            MainController.MENU_CLEAR_BOOKMARKS_ALT.equals(selection)) {
            owner.clearBookmarks();
        }
        if (MainController.MENU_APPLY_PREFERENCES.equals(selection)) {
            // Reapplies the controller's own preferences object.
            MainController.applyPreferences(owner, owner.preferences);
        }
        if (MainController.MENU_OPTIONS.equals(selection)) {
            owner.showOptionsMenu();
        }
        if (MainController.MENU_IMPORT_DICTIONARY.equals(selection)) {
            owner.importDictionary();
        }
        if (MainController.MENU_EXPORT_ALL.equals(selection)) {
            owner.exportAll();
        }
        if (MainController.MENU_REFRESH_CACHES.equals(selection)) {
            owner.refreshAllCaches();
        }
    }
}
