/*
 * Carries out the main menu action the user picked. The chosen label is matched against
 * MainController's action constants in one chain of independent ifs, and none of them returns
 * early. Simple actions call the owner directly. Actions that need more input open a further
 * dialog whose listener later does the work, built around this handler or the selected ids. The
 * memory check runs its slow part on a named background thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.NetUtils;

import java.util.ArrayList;

/**
 * Dispatches a main menu choice by comparing the chosen label against the MainController constants.
 */
class MenuActionHandler implements ChoiceListener2
{
    /**
     * Labels in the order they were offered; the chosen index is read from this array.
     */
    final String[] actions;

    final MainController owner;

    MenuActionHandler(final MainController owner, final String[] strings)
    {
        this.owner = owner;
        this.actions = strings;
    }

    @Override
    public void onChoice(final int n)
    {
        // -1 means the menu was dismissed without a choice.
        if (n == -1)
            return;
        final String action = this.actions[n];
        if (MainController.ACTION_RELOAD.equals(action))
            this.owner.reloadAll();
        // The URL input dialog is prefilled with platform.getLastUrl().
        if (MainController.ACTION_IMPORT_URL.equals(action))
            this.owner.showInput(new UrlImportListener(this), MainController.ACTION_IMPORT_URL, this.owner.getString("option_import_from_url_message"), this.owner.platform.getLastUrl());
        if (MainController.ACTION_UPGRADE_COMPRESS.equals(action))
            this.owner.startUpgrade(true);
        if (MainController.optionExportDictionary.equals(action))
        {
            // Names and ids each go through ArrayUtils.a with their selection arrays. The name
            // result decides whether the error or the chooser appears, and the id result goes to
            // ListIdSelectionHandler.
            final String[] selectedNames = (String[]) org.apache.commons.lang3.ArrayUtils.a(this.owner.dictionarySet.names, this.owner.dictionarySet.nameSelected);
            final long[] selectedIds = org.apache.commons.lang3.ArrayUtils.a(this.owner.dictionarySet.ids, this.owner.dictionarySet.idSelected);
            if (selectedNames.length > 0)
                this.owner.showMultipleChooser(new SelectionChooser(this.owner, MainController.optionExportDictionary, selectedNames, this.owner.getString("option_export_dictionary_approve_title"), new ListIdSelectionHandler(this, selectedIds), true, false));
            else
                this.owner.showError(MainController.NOTHING_SELECTED);
        }
        if (MainController.ACTION_SEND.equals(action))
        {
            // Sending uses the same selection step as export, except that
            // ArticleIdSelectionHandler receives the ids.
            final String[] selectedNames = (String[]) org.apache.commons.lang3.ArrayUtils.a(this.owner.dictionarySet.names, this.owner.dictionarySet.nameSelected);
            final long[] selectedIds = org.apache.commons.lang3.ArrayUtils.a(this.owner.dictionarySet.ids, this.owner.dictionarySet.idSelected);
            if (selectedNames.length > 0)
                this.owner.showMultipleChooser(new SelectionChooser(this.owner, MainController.ACTION_SEND, selectedNames, this.owner.getString("option_send_dictionary_approve_title"), new ArticleIdSelectionHandler(this, selectedIds), true, false));
            else
                this.owner.showError(MainController.NOTHING_SELECTED);
        }
        if (MainController.ACTION_SHARE.equals(action))
        {
            // Sharing needs a local host address. A null address shows network_not_available
            // instead.
            final String address = NetUtils.getLocalHostAddress();
            if (address != null)
                this.owner.shareWithHost(address);
            else
                this.owner.showError(this.owner.getString("network_not_available"));
        }
        if (MainController.menuHelp.equals(action))
            this.owner.showHelp();
        // Unlike export, every dictionary name is offered rather than only the selected ones. The
        // error appears only when there are no names at all.
        if (MainController.optionRemoveFromProfile.equals(action))
            if (this.owner.dictionarySet.names.length > 0)
                this.owner.showMultipleChooser(new SelectionChooser(this.owner, this.owner.getString("option_remove_from_profile_title"), this.owner.dictionarySet.names, this.owner.getString("option_remove_from_profile_approve_title"), new RemoveFromProfileHandler(this), true, false));
            else
                this.owner.showError(MainController.NOTHING_SELECTED);
        if (MainController.optionDeletePermanently.equals(action))
        {
            // Permanent deletion starts from the same selection step, and DeletePermanentlyHandler
            // gets the selected ids.
            final String[] selectedNames = (String[]) org.apache.commons.lang3.ArrayUtils.a(this.owner.dictionarySet.names, this.owner.dictionarySet.nameSelected);
            final long[] selectedIds = org.apache.commons.lang3.ArrayUtils.a(this.owner.dictionarySet.ids, this.owner.dictionarySet.idSelected);
            if (selectedNames.length > 0)
                this.owner.showMultipleChooser(new SelectionChooser(this.owner, this.owner.getString("option_delete_permanently_title"), selectedNames, this.owner.getString("option_delete_permanently_approve_title"), new DeletePermanentlyHandler(this, selectedIds), true, false));
            else
                this.owner.showError(MainController.NOTHING_SELECTED);
        }
        // Compared with the rename call below, this passes an empty name, false and -1, where
        // rename passes the current name, true and the profile id.
        if (MainController.optionNewProfile.equals(action))
            MainController.promptProfile(this.owner, this.owner.getString("option_profile_add_message"), "", false, -1);
        if (MainController.optionDeleteProfile.equals(action))
        {
            // The confirm text names the current profile from getNames(true) at
            // dictionarySet.index, and ConfirmRunnableCallback receives the answer.
            final String profileName = this.owner.dictionarySet.getNames(true)[this.owner.dictionarySet.index];
            this.owner.showConfirm(new ConfirmRunnableCallback(this), MainController.optionDeleteProfile, this.owner.formatString("option_profile_delete_message", -1, new Object[] {profileName}));
        }
        if (MainController.ACTION_TASKS.equals(action))
            this.owner.openTasks();
        // Moves pass -1 for up and 1 for down, together with the current profile id and
        // entryFormat.
        if (MainController.ACTION_MOVE_UP.equals(action))
            this.owner.lookupServer.moveEntry(this.owner.dictionarySet.profileId, -1, this.owner.entryFormat);
        if (MainController.ACTION_MOVE_DOWN.equals(action))
            this.owner.lookupServer.moveEntry(this.owner.dictionarySet.profileId, 1, this.owner.entryFormat);
        // Rename reads the current name from getNames(false), while delete-profile reads it from
        // getNames(true).
        if (MainController.ACTION_RENAME_PROFILE.equals(action))
            MainController.promptProfile(this.owner, this.owner.getString("option_profile_rename_message"), this.owner.dictionarySet.getNames(false)[this.owner.dictionarySet.index], true, this.owner.dictionarySet.profileId);
        if (MainController.ACTION_COLLAPSE_ALL.equals(action))
            MainController.setAllExpanded(this.owner, false);
        if (MainController.ACTION_EXPAND_ALL.equals(action))
            MainController.setAllExpanded(this.owner, true);
        if (MainController.ACTION_SORT.equals(action))
        {
            // The four sort labels are listed in a fixed order. SearchModeSelectionListener
            // receives both the array and each label separately.
            final String byName = this.owner.getString("option_sort_by_name");
            final String byNameInverse = this.owner.getString("option_sort_by_name_inverse");
            final String byLanguage = this.owner.getString("option_sort_by_language");
            final String byLanguageInverse = this.owner.getString("option_sort_by_language_inverse");
            final ArrayList list = new ArrayList(4);
            list.add(byName);
            list.add(byNameInverse);
            list.add(byLanguage);
            list.add(byLanguageInverse);
            final String[] sortOptionArray = (String[]) list.toArray(new String[list.size()]);
            this.owner.showChoice(new SearchModeSelectionListener(this, sortOptionArray, byName, byNameInverse, byLanguage, byLanguageInverse), MainController.ACTION_SORT, sortOptionArray, null, false);
        }
        if (MainController.optionChangeStorage.equals(action))
        {
            // The folder chooser opens at the current storage directory and reports the chosen
            // folder to DictionaryFolderChooser.
            final FileChooser dialog = new FileChooser(this.owner, MainController.optionChangeStorage, this.owner.getString("option_change_storage_approve_title"), new DictionaryFolderChooser(this), false, true, FileUtils.newFilter(null, null, false, true), false, false, true);
            dialog.directory = this.owner.getStorageDirectory().getAbsolutePath();
            this.owner.showFileChooser(dialog);
        }
        if (MainController.ACTION_REFRESH_DICTIONARIES.equals(action))
            this.owner.lookupServer.refreshDictionaries(new DictionaryRefreshListener(this));
        if (MainController.ACTION_MEMORY_USAGE.equals(action))
        {
            // One stamp ties the memory check together: beginMemoryCheck gets it now, and
            // MemoryUsageTask later hands it to endBusy when the result is shown.
            final long stamp = this.owner.memoryStamp();
            MainController.beginMemoryCheck(this.owner, stamp);
            // The directory is measured on a thread named MemoryUsageCalculator, which keeps the
            // walk off the thread that handled the menu choice.
            ForaThread.startNamed(new MemoryUsageTask(this, stamp), "MemoryUsageCalculator");
        }
        // Listed entries arrive through DictionaryListListener, which posts one StatisticsPageTask
        // per entry.
        if (MainController.ACTION_REFRESH_LIST.equals(action))
            this.owner.lookupServer.listEntries(new DictionaryListListener(this));
        if (MainController.optionStatistics.equals(action))
            this.owner.openStatistics();
        if (MainController.ACTION_DICTIONARIES.equals(action))
            this.owner.openDictionaries();
        if (MainController.ACTION_PROFILES.equals(action))
            this.owner.openProfiles();
        if (MainController.menuSettings.equals(action))
            this.owner.openSettings();
        if (MainController.menuAbout.equals(action))
            this.owner.openAbout();
        if (MainController.ACTION_UPDATES.equals(action))
            this.owner.openUpdates();
        if (MainController.ACTION_ARCHIVES.equals(action))
            this.owner.openArchives();
    }
}
