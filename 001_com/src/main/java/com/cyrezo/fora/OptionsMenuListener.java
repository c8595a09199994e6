/*
 * Resolves a choice from the options menu to its action. The index selects a label, and the label
 * is compared with each MainController option constant in turn, so several matches would each run.
 * Simple entries call MainController directly. Others build a chooser, prompt or confirm whose
 * listener is given this listener so it can reach owner. Statistics, refresh and memory usage are
 * handed to lookupServer or a named thread, and their results come back through callback tasks.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.NetUtils;
import com.cyrezo.fora.util.SyncCounter;

/**
 * Dispatches a main-menu choice by comparing the chosen label with each action constant.
 */
class OptionsMenuListener implements ChoiceListener2 {

  final MainController owner;
  /**
   * The array the menu showed; it may be null for an instance built only to carry owner, as
   * ExportDictionariesTask does.
   */
  final String[] labels;

  OptionsMenuListener(MainController owner, String[] labels) {
    this.owner = owner;
    this.labels = labels;
  }

  @Override
  public void onChoice(int index) {
    String label;

    // -1 means the menu was dismissed.
    if (index == -1) {
      return;
    }

    label = labels[index];

    if (MainController.optionImportDictionary.equals(label)) {
      owner.importDictionary();
    }

    if (MainController.optionImportFromUrl.equals(label)) {
      owner.showPromptDialog(new UrlImportListener(this), MainController.optionImportFromUrl,
          owner.getString("option_import_from_url_message"), owner.lastUrl);
    }

    if (MainController.optionAddToProfile.equals(label)) {
      owner.addToProfile();
    }

    if (MainController.optionSwitchProfile.equals(label)) {
      owner.switchProfile();
    }
    
    if (MainController.optionRemoveFromProfile.equals(label)) {
      // Reads state.names directly, while the other choosers use getNames().
      if(owner.dictionarySet.names.length > 0) {
        owner.showMultipleChooser(new SelectionChooser(owner, owner.getString("option_remove_from_profile_title"),
            owner.dictionarySet.names, owner.getString("option_remove_from_profile_approve_title"),
            new ProfileAddCallback(this), true, false));
      }
      else {
        owner.showWarning(MainController.noDictionaries);
      }
    }

    if (MainController.optionDeletePermanently.equals(label)) {
      String[] names = owner.dictionarySet.getNames();
      long[] ids = owner.dictionarySet.getIds();
      // The picker gets the ids in the same order as the names shown, so a chosen row maps to the
      // id at that position.
      int main_count = owner.dictionarySet.getCount();
      // This counter is shared by the picker, the confirm step and the finish task to count
      // entries deleted through an extra id.
      final SyncCounter progress = new SyncCounter(0);

      if(names.length > 0) {
        owner.showMultipleChooser(new SelectionChooser(owner, owner.getString("option_delete_permanently_title"),
            names, owner.getString("option_delete_permanently_approve_title"),
            new DeletePermanentlyPicker(this, progress, ids, main_count), true, false));
      }
      else {
        owner.showWarning(MainController.noDictionaries);
      }
    }

    if (MainController.optionNewProfile.equals(label)) {
      owner.addProfile();
    }
    
    if (MainController.optionDeleteProfile.equals(label)) {
      // profileIndex selects the current profile's name from the list returned by
      // getProfileNames(true).
      String name = owner.dictionarySet.getProfileNames(true)[owner.dictionarySet.profileIndex];
      // ProfileDeleteConfirm acts only on a yes answer; the message names the current profile.
      owner.showConfirmDialog(new ProfileDeleteConfirm(this), MainController.optionDeleteProfile,
          owner.formatString("option_profile_delete_message", -1, name));
    }

    if (MainController.optionRenameProfile.equals(label)) {
      // The rename prompt starts with the current name taken from getProfileNames(false), while
      // the delete message above uses getProfileNames(true).
      owner.showPromptDialog(new NewProfileNameListener(owner, true, owner.dictionarySet.version), MainController.optionRenameProfile,
          owner.getString("option_profile_rename_message"), owner.dictionarySet.getProfileNames(false)[owner.dictionarySet.profileIndex]);
    }

    if (MainController.optionUpgradeAll.equals(label)) {
      owner.upgradeAll();
    }

    if (MainController.optionExportDictionary.equals(label)) {
      owner.exportDictionaries();
    }

    if (MainController.ACTION_SEND.equals(label)) {
      String[] names = owner.dictionarySet.getNames();
      // Sending follows the same pattern as export: the chooser rows map by position to getIds().
      if (names.length > 0) {
        owner.showMultipleChooser(new SelectionChooser(owner, MainController.ACTION_SEND, names,
            owner.getString("option_send_dictionary_approve_title"),
            new ArticleIdSelectionHandler(this, owner.dictionarySet.getIds()), true, false));
      } else {
        owner.showWarning(MainController.noDictionaries);
      }
    }

    if (MainController.ACTION_SHARE.equals(label)) {
      // The address is looked up when the entry is chosen, so a network that becomes available
      // later is seen on the next try.
      final String address = NetUtils.getLocalHostAddress();
      // Sharing needs a local address; null shows a network error instead.
      if (address != null) {
        owner.shareWithHost(address);
      } else {
        owner.showWarning(owner.getString("network_not_available"));
      }
    }

    if (MainController.optionStatistics.equals(label)) {
      // The result arrives through ItemResultCallback, which forwards it to the UI thread.
      owner.lookupServer.postRequest(new ItemResultCallback(this));
    }

    if (MainController.optionRefreshDictionaries.equals(label)) {
      // The engine rescans the storage and publishes the profile, then the list is redrawn.
      owner.lookupServer.postFinish(new ReloadTask(this));
    }

    if (MainController.optionSort.equals(label)) {
      final String byName = owner.getString("option_sort_by_name");
      final String byNameInverse = owner.getString("option_sort_by_name_inverse");
      final String byLanguage = owner.getString("option_sort_by_language");
      final String byLanguageInverse = owner.getString("option_sort_by_language_inverse");
      // The four sort labels are passed both as the rows and as separate arguments, so
      // SearchModeSelectionListener can compare the chosen label with each.
      final String[] sortOptions = new String[] {byName, byNameInverse, byLanguage, byLanguageInverse};
      owner.showChoiceDialog(new SearchModeSelectionListener(this, sortOptions, byName, byNameInverse, byLanguage, byLanguageInverse),
          MainController.optionSort, sortOptions, null, false);
    }

    if (MainController.optionMemoryUsage.equals(label)) {
      // The busy marker shows while the data folder is sized on its own thread.
      final long stamp = owner.nextRandomLong();
      owner.beginBusy(stamp);
      com.cyrezo.fora.util.ExecThread.startNamed(new MemoryUsageTask(this, stamp), "MemoryUsageCalculator");
    }

    if (MainController.optionChangeStorage.equals(label)) {
      final FileChooser dialog = new FileChooser(owner, MainController.optionChangeStorage, owner.getString("option_change_storage_approve_title"),
          new DictionaryFolderChooser(this), false, true, com.cyrezo.fora.files.FileUtils.createFilter(null, null, false, true), false, false, true);
      // Starts the chooser at the current storage directory.
      dialog.directory = owner.getStoragePath();
      owner.showFileChooser(dialog);
    }

    if (MainController.optionCopyFile.equals(label)) {
      owner.copyObjects();
    }

    if (MainController.optionMoveFile.equals(label)) {
      owner.moveObjects();
    }

    if (MainController.optionDeleteFile.equals(label)) {
      owner.menuAction3();
    }

    if (MainController.optionRenameFile.equals(label)) {
      owner.menuAction4();
    }

    if (MainController.optionArchiveFile.equals(label)) {
      owner.createArchive();
    }

    if (MainController.optionExtractFile.equals(label)) {
      owner.extractArchive();
    }

    if (MainController.optionViewLog.equals(label)) {
      // The error list is shown through a task posted to the UI thread.
      owner.runOnUi(new ErrorListTask(owner));
    }
  }
}
