/*
 * Carries out a toolbar action picked by the host's action code, and drops it when it comes within
 * a second of the previous action. Codes 0 to 5 start a search, the index, history, bookmarks, the
 * main menu and a profile switch. A search term with regex metacharacters first opens a mode
 * chooser handled by SuggestModeChooser. host.host is the screen reached through the owning
 * ClickTimingTask.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.SearchTerms;

class ToolbarActionTask implements Runnable {
    
    final long createdAt;
    final ClickTimingTask host;

    ToolbarActionTask(ClickTimingTask host, long createdAt) {
        this.host = host;
        this.createdAt = createdAt;
    }

    public void run() {
        // ignore actions fired within a second of the previous one
        if (createdAt - host.host.lastActionTime > 1000) {
            switch (host.action) {
            case 0:
                String term = host.host.getSearchText();
                // Only a non-empty term containing regex metacharacters asks for normal, wildcard
                // or regex mode. The keyboard is hidden first, and the break skips the direct
                // search.
                if (term != null && term.length() != 0 && SearchTerms.containsRegexMeta(term)) {
                    host.host.platform.hideKeyboard();
                    String menuItem1 = host.host.getString("search_button_suggest_mode_normal");
                    String menuItem2 = host.host.getString("search_button_suggest_mode_wildcard");
                    String menuItem3 = host.host.getString("search_button_suggest_mode_regex");
                    String[] menuItems = new String[]{menuItem1, menuItem2, menuItem3};
                    ChoiceListener2 listener =
                        new SuggestModeChooser(this, menuItems, menuItem1, menuItem2, menuItem3);
                    String title = host.host.getString("search_button_suggest_mode_title");
                    host.host.showChoiceDialog(listener, title, menuItems, null, false);
                    break;
                }
                // Otherwise a plain search runs on the current text.
                host.host.search(host.host.getSearchText(), true, false);
                break;
            case 1:
                host.host.showIndex(host.host.getSearchText());
                break;
            case 2:
                host.host.showHistory();
                break;
            case 3:
                host.host.showBookmarks();
                break;
            case 4:
                host.host.showMainMenu(false);
                break;
            case 5:
                host.host.switchProfile();
                break;
            }
            // Set for every action that was not dropped, including codes outside 0 to 5, which do
            // nothing else.
            host.host.actionHandled = true;
        }
    }
}
