/*
 * Receives the index picked from a command menu, looks up that command string and runs the
 * matching host action. Some commands open a nested menu: they build a new label array and a
 * dedicated listener for web search engines, dictionary items or license items, and that listener
 * acts on the later pick. Other commands flip host state directly, such as exact versus all
 * matches, the filter, folding and night mode. The host is then asked to redraw, refresh or apply
 * the change.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.DiskList;
import com.cyrezo.fora.text2.TextUtils;
import java.util.ArrayList;

/**
 * Dispatches a chosen command string to the host. The branches are separate ifs, so each command
 * runs one branch only while the MainController action constants stay distinct.
 */
class CommandMenuListener implements ChoiceListener2 {
    /**
     * Labels shown in the menu, in the same order as the indices passed to onChoice.
     */
    final String[] commands;
    final MainController host;

    CommandMenuListener(MainController host, String[] commands) {
        this.host = host;
        this.commands = commands;
    }

    @Override
    public void onChoice(int index) {
        // An index of -1 means the menu closed without a pick, so nothing runs.
        if (index != -1) {
            String action = commands[index];
            // Needs a selected disk. The directory is the primary or secondary one depending on
            // isPrimaryMode. DiskDeleteConfirmTask is passed along; when run, it leads to the
            // deleted notice and a disk list refresh.
            if (MainController.ACTION_DELETE_DISK_LIST.equals(action) && host.selectedDisk != null) {
                DiskList.export(host.isPrimaryMode ? host.primaryDir() : host.secondaryDir(), host.selectedDisk.id, new DiskDeleteConfirmTask(this));
            }
            if (MainController.ACTION_SEARCH.equals(action)) {
                host.search();
            }
            if (MainController.ACTION_CLEAR_FILTER.equals(action)) {
                host.clearFilter();
            }
            // Both commands flip the same showingExact flag, so either one switches between exact
            // and all matches. The warning reports the size of the list now shown; for example, 3
            // exact matches gives showing_only_exact_matches with 3. Nothing happens until
            // allMatches exists.
            if ((MainController.ACTION_SHOW_EXACT.equals(action) || MainController.ACTION_SHOW_ALL.equals(action)) && host.allMatches != null) {
                host.showingExact = !host.showingExact;
                host.setVisibleMatches(host.showingExact ? host.exactMatches : host.allMatches);
                host.showWarning(host.showingExact ? host.formatString("showing_only_exact_matches", -1, new Object[]{host.exactMatches.length}) : host.formatString("showing_all_matches", -1, new Object[]{host.allMatches.length}));
            }
            // Does nothing when no filter is in effect. Otherwise it drops both the filtered list
            // and the flag, then redraws the results.
            if (MainController.ACTION_RESET_FILTER.equals(action) && (host.filteredMatches != null || host.filterActive)) {
                host.filteredMatches = null;
                host.filterActive = false;
                host.refreshResults();
            }
            if (MainController.ACTION_WIDE_ON.equals(action)) {
                host.setWideLayout(true);
            }
            if (MainController.ACTION_WIDE_OFF.equals(action)) {
                host.setWideLayout(false);
            }
            // Previous and next match pass false and true, respectively, to changeMatch for the
            // selected text.
            if (MainController.ACTION_PREV_MATCH.equals(action)) {
                host.changeMatch(host.selectedText(), false);
            }
            if (MainController.ACTION_NEXT_MATCH.equals(action)) {
                host.changeMatch(host.selectedText(), true);
            }
            if (MainController.ACTION_SEARCH_SELECTED.equals(action)) {
                host.searchText(host.selectedText());
            }
            if (MainController.ACTION_RELOAD.equals(action)) {
                host.navigateBack();
            }
            if (MainController.ACTION_SEARCH_WEB.equals(action)) {
                String selected = host.selectedText();
                // Engines are offered only when the selected text is non-empty. The chosen
                // template later receives the URL-encoded text in its %s slot.
                if (TextUtils.allNonEmpty(new String[]{selected})) {
                    // The names and templates arrays are parallel: the index picked from the names
                    // selects the template at the same index.
                    String[] engineNames = {"Google", "Bing", "Yandex", "DuckDuckGo"};
                    String[] engineTemplates = {
                            "http://www.google.com/search?q=%s",
                            "http://www.bing.com/search?q=%s",
                            "http://www.yandex.com/search/?text=%s",
                            "http://www.duckduckgo.com/?q=%s"
                    };
                    host.showChoice(new SearchEngineMenuListener(this, engineTemplates, selected), MainController.ACTION_SEARCH_WEB, engineNames, null, false);
                }
            }
            if (MainController.ACTION_PREV_ITEM.equals(action)) {
                host.moveMatch(-1);
            }
            if (MainController.ACTION_NEXT_ITEM.equals(action)) {
                host.moveMatch(1);
            }
            if (MainController.ACTION_COPY.equals(action)) {
                host.copySelection();
            }
            if (MainController.ACTION_PRINT.equals(action)) {
                host.printPage();
            }
            if (MainController.ACTION_OPEN_FILE.equals(action)) {
                host.openFile();
            }
            if (MainController.ACTION_ZOOM.equals(action)) {
                host.zoomPage();
            }
            if (MainController.menuAbout.equals(action)) {
                host.showAbout();
            }
            if (MainController.ACTION_STOP_SPEECH.equals(action)) {
                host.stopSpeech(false);
            }
            if (MainController.ACTION_APPLY_FILTER.equals(action)) {
                host.applyFilter();
            }
            if (MainController.ACTION_TOGGLE_TOOLBAR.equals(action)) {
                // This command only hides the toolbar; nothing in this listener shows it again.
                host.setToolbarVisible(false);
            }
            // Turning folding on also rebuilds foldedState with both flags true. In either case, a
            // ClipboardScanLogTask is queued through runLater afterwards.
            if (MainController.ACTION_TOGGLE_FOLDING.equals(action)) {
                if (host.isFoldingEnabled()) {
                    host.setFolding(false);
                } else {
                    host.setFolding(true);
                    host.foldedState = host.buildFoldedState(true, true);
                }
                host.runLater(new ClipboardScanLogTask(this));
            }
            if (MainController.optionExportDictionary.equals(action)) {
                host.exportDictionaries();
            }
            if (MainController.ACTION_DICTIONARY_MENU.equals(action)) {
                // The five dictionary items are fixed, so this submenu always lists exactly these
                // five, in this order.
                ArrayList<String> dictionaryItems = new ArrayList();
                dictionaryItems.add(MainController.DICTIONARY_MENU_ITEM_1);
                dictionaryItems.add(MainController.DICTIONARY_MENU_ITEM_2);
                dictionaryItems.add(MainController.DICTIONARY_MENU_ITEM_3);
                dictionaryItems.add(MainController.DICTIONARY_MENU_ITEM_4);
                dictionaryItems.add(MainController.DICTIONARY_MENU_ITEM_5);
                String[] dictionaryCommands = (String[]) dictionaryItems.toArray(new String[dictionaryItems.size()]);
                host.showChoice(new DictionaryMenuListener(this, dictionaryCommands), MainController.ACTION_DICTIONARY_MENU, dictionaryCommands, null, false);
            }
            if (MainController.ACTION_OPTIONS.equals(action)) {
                host.showOptions();
            }
            // Either of two command strings toggles night mode. preferencesDirty is set before
            // applyPreferences to mark the preferences as changed.
            if (MainController.ACTION_TOGGLE_NIGHT.equals(action) || MainController.ACTION_TOGGLE_NIGHT_ALT.equals(action)) {
                host.preferences.nightMode = !host.preferences.nightMode;
                host.preferencesDirty = true;
                host.applyPreferences();
            }
            if (MainController.optionImportDictionary.equals(action)) {
                host.importDictionaries();
            }
            if (MainController.ACTION_EXPORT_USER.equals(action)) {
                host.exportUserData();
            }
            if (MainController.ACTION_CHECK_UPDATE.equals(action)) {
                host.checkForUpdates();
            }
            if (MainController.ACTION_LICENSE.equals(action)) {
                String enterLicenseLabel = host.getString("license_manager_enter_license");
                String deleteLicenseLabel = host.getString("license_manager_delete_license");
                String applyProLabel = host.getString("license_manager_apply_fora_dictionary_pro");
                String applyBasicLabel = host.getString("license_manager_apply_fora_dictionary");
                // The first item depends on the license state: delete when isFullVersion is true,
                // otherwise enter. Only the full version adds the two apply items, which gives
                // three entries against one.
                ArrayList<String> licenseItems = new ArrayList();
                licenseItems.add(host.isFullVersion() ? deleteLicenseLabel : enterLicenseLabel);
                if (host.isFullVersion()) {
                    licenseItems.add(applyProLabel);
                    licenseItems.add(applyBasicLabel);
                }
                String[] licenseCommands = (String[]) licenseItems.toArray(new String[licenseItems.size()]);
                // All four labels are passed along so the listener can compare the picked string
                // with each of them.
                host.showChoice(new LicenseMenuListener(this, licenseCommands, enterLicenseLabel, deleteLicenseLabel, applyProLabel, applyBasicLabel), host.getString("license_manager"), licenseCommands, null, false);
            }
            if (MainController.ACTION_SHOW_LICENSE.equals(action)) {
                host.showLicenseInfo();
            }
            if (MainController.ACTION_ACTIVATE_LICENSE.equals(action)) {
                host.activateLicense();
            }
            if (MainController.menuHelp.equals(action)) {
                host.showHelp();
            }
        }
    }

}
