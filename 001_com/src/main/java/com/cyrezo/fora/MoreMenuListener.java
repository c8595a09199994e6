/*
 * Runs the action for a label picked from the main menu. The chosen index selects a label from
 * options, and each action constant is compared with it using equals, so a constant must be the
 * exact string that was shown. Some entries act directly on MainController. Others open a
 * follow-up chooser whose listener receives this listener and the array it displays, so the next
 * choice is resolved against that same array.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.text2.TextUtils;
import java.util.ArrayList;

/**
 * Dispatches main menu choices by comparing the chosen label with the MainController menu
 * constants. Every comparison runs, so a label matching several constants triggers each action in
 * order. A label matching none does nothing.
 */
class MoreMenuListener implements ChoiceListener2 {
    final MainController owner;
    /**
     * The array the menu displayed; onChoice indexes it with the chosen row.
     */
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
            // runPendingCallback also returns whether a callback ran, which the clear-history
            // entry below relies on.
            owner.runPendingCallback();
        }
        if (MainController.menuBookmarks.equals(selection)) {
            owner.showBookmarks();
        }
        // Two labels lead to the same action here, as they do for the image and night-mode entries below.
        if (MainController.menuExactMatches.equals(selection) ||
            MainController.menuAllMatches.equals(selection)) {
            // Either label of the pair reaches the same toggle; which state results is decided by
            // toggleExactMatches.
            owner.toggleExactMatches();
        }
        if (MainController.menuClearHighlight.equals(selection)) {
            owner.clearHighlighting();
        }
        if (MainController.menuEnterFullscreen.equals(selection)) {
            // Entering and leaving full screen are separate labels with a fixed argument, not a
            // toggle.
            owner.setFullScreen(true);
        }
        if (MainController.menuExitFullscreen.equals(selection)) {
            owner.setFullScreen(false);
        }
        // Search and find-in-page both read the current search text at the moment of selection.
        if (MainController.menuFullTextSearch.equals(selection)) {
            String query = owner.getSearchText();
            // The same search text is passed here with false and for ACTION_NEXT_MATCH with true.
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
            // fuzzySearch also takes the search text as it stands at the moment of the choice.
            owner.fuzzySearch(owner.getSearchText());
        }
        if (MainController.menuFoldStemResults.equals(selection)) {
            owner.foldStemResults();
            // The overview reopens only while syncCountValue is non-zero, so folding with a count
            // of 0 leaves the current view.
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
            // History is cleared only when runPendingCallback reports that no callback ran; if one
            // did, that run takes the place of clearing.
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
        // The items below come from 002's copy of this menu.
        if (MainController.ACTION_NEXT_MATCH.equals(selection)) {
            // Uses the same search text as menuFullTextSearch, with true as the second argument.
            owner.fullTextSearch(owner.getSearchText(), true);
        }
        if (MainController.ACTION_SEARCH_WEB.equals(selection)) {
            String selected = owner.getSearchText();
            // Needs a non-empty search text. engineNames and engineTemplates are paired by index.
            if (TextUtils.allNonEmpty(new String[]{selected})) {
                // Four engine names are shown, and SearchEngineMenuListener picks the template at
                // the chosen row's position. Each template holds one %s for the search text it
                // receives.
                String[] engineNames = {"Google", "Bing", "Yandex", "DuckDuckGo"};
                String[] engineTemplates = {
                        "http://www.google.com/search?q=%s",
                        "http://www.bing.com/search?q=%s",
                        "http://www.yandex.com/search/?text=%s",
                        "http://www.duckduckgo.com/?q=%s"
                };
                owner.showChoiceDialog(new SearchEngineMenuListener(this, engineTemplates, selected), MainController.ACTION_SEARCH_WEB, engineNames, null, false);
            }
        }
        if (MainController.ACTION_TOGGLE_FOLDING.equals(selection)) {
            // Switches the clipboard scanner; the host's menu item is then told its state.
            owner.applyToggle(!owner.isClipboardScanning());
            owner.runLater(new ClipboardScanLogTask(this));
        }
        if (MainController.ACTION_OPTIONS.equals(selection)) {
            owner.showOptionsMenu();
        }
        if (MainController.ACTION_DICTIONARY_MENU.equals(selection)) {
            // The same strings serve as the menu labels and as the commands DictionaryMenuListener
            // compares against.
            String[] dictionaryCommands = {MainController.MENU_OPEN, MainController.MENU_IMPORT, MainController.MENU_EXPORT, MainController.MENU_REMOVE, MainController.MENU_ADD};
            // DictionaryMenuListener receives this listener and the same command array the chooser
            // displays.
            owner.showChoiceDialog(new DictionaryMenuListener(this, dictionaryCommands), MainController.ACTION_DICTIONARY_MENU, dictionaryCommands, null, false);
        }
        if (MainController.optionImportDictionary.equals(selection)) {
            owner.importDictionary();
        }
        if (MainController.optionExportDictionary.equals(selection)) {
            owner.exportDictionaries();
        }
        if (MainController.ACTION_LICENSE.equals(selection)) {
            String enterLicenseLabel = owner.getString("license_manager_enter_license");
            String deleteLicenseLabel = owner.getString("license_manager_delete_license");
            String applyProLabel = owner.getString("license_manager_apply_fora_dictionary_pro");
            String applyBasicLabel = owner.getString("license_manager_apply_fora_dictionary");
            ArrayList<String> licenseItems = new ArrayList<>();
            // With a licence the menu offers delete plus the two apply items; without one, only
            // enter.
            licenseItems.add(owner.isFullVersion() ? deleteLicenseLabel : enterLicenseLabel);
            if (owner.isFullVersion()) {
                licenseItems.add(applyProLabel);
                licenseItems.add(applyBasicLabel);
            }
            String[] licenseCommands = licenseItems.toArray(new String[0]);
            // All four labels are passed, including those not shown, so DictionaryActionListener
            // can compare the chosen row with each.
            owner.showChoiceDialog(new DictionaryActionListener(this, licenseCommands, enterLicenseLabel, deleteLicenseLabel, applyProLabel, applyBasicLabel), MainController.ACTION_LICENSE, licenseCommands, null, false);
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
