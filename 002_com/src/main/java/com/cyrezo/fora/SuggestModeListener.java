/*
 * Routes a choice from a three-item menu to a search on the current search text. The first label
 * asks for suggestions, and the second and third run pattern search with true and false.
 */
package com.cyrezo.fora;

/**
 * Maps the chosen entry back to a search call by comparing labels, so the three labels must
 * differ. Equal labels would run more than one search.
 */
class SuggestModeListener implements ChoiceListener2 {

    final String[] menuItems;
    final String menuItem1;
    final String menuItem2;
    final String menuItem3;
    final MainController host;

    SuggestModeListener(MainController host, String[] menuItems, String menuItem1, String menuItem2, String menuItem3) {
        this.host = host;
        this.menuItems = menuItems;
        this.menuItem1 = menuItem1;
        this.menuItem2 = menuItem2;
        this.menuItem3 = menuItem3;
    }

    @Override
    public void onChoice(int selectedIndex) {
        // -1 means the dialog was dismissed without a choice.
        if (selectedIndex != -1) {
            // The index must fall inside menuItems; an item that matches none of the labels does
            // nothing.
            String menuItem = menuItems[selectedIndex];
            // Labels are compared with equals rather than by position, so the order of menuItems
            // does not matter.
            if (menuItem1.equals(menuItem)) {
                host.requestSuggestions(host.getSearchText(), true, false);
            }
            if (menuItem2.equals(menuItem)) {
                host.patternSearch(host.getSearchText(), true);
            }
            if (menuItem3.equals(menuItem)) {
                host.patternSearch(host.getSearchText(), false);
            }
        }
    }
}
