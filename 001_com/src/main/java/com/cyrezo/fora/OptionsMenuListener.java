package com.cyrezo.fora;

import com.cyrezo.fora.util.SyncCounter;

/**
 * Dispatches a main-menu choice by comparing the chosen label with each action constant.
 */
class OptionsMenuListener implements ChoiceListener2 {

  final MainController owner;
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

    if (MainController.optionAddToProfile.equals(label)) {
      String[] names = owner.dictionarySet.getNames();
      long[] ids = owner.dictionarySet.getIds();
      int main_count = owner.dictionarySet.getCount();

      // A chooser opens only when there is something to pick; otherwise a warning is shown.
      if (names.length > 0) {
        // main_count becomes SelectionHandler's offset: chosen positions below it map into ids,
        // the rest into extraIds.
        owner.showMultipleChooser(new SelectionChooser(owner, MainController.optionAddToProfile,
            names, MainController.SELECT_TITLE, new SelectionHandler(this, main_count, ids), true,
            false));
      }
      else {
        owner.showWarning(MainController.NO_SELECTION);
      }
    }

    if (MainController.ACTION_RESET_PROFILE.equals(label)) {
      owner.lookupServer.postFinish(new ReloadTask(this));
    }
    
    if (MainController.optionRemoveFromProfile.equals(label)) {
      // Reads state.names directly, while the other choosers use getNames().
      if(owner.dictionarySet.names.length > 0) {
        owner.showMultipleChooser(new SelectionChooser(owner, owner.getString("option_remove_from_profile_title"),
            owner.dictionarySet.names, owner.getString("option_remove_from_profile_approve_title"),
            new ProfileAddCallback(this), true, false));
      }
      else {
        owner.showWarning(MainController.NO_SELECTION);
      }
    }

    if (MainController.optionDeletePermanently.equals(label)) {
      String[] names = owner.dictionarySet.getNames();
      long[] ids = owner.dictionarySet.getIds();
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
        owner.showWarning(MainController.NO_SELECTION);
      }
    }

    if (MainController.optionNewProfile.equals(label)) {
      owner.addProfile();
    }
    
    if (MainController.optionDeleteProfile.equals(label)) {
      // profileIndex selects the current profile's name from the list returned by
      // getProfileNames(true).
      String name = owner.dictionarySet.getProfileNames(true)[owner.dictionarySet.profileIndex];
      owner.showConfirmDialog(new ProfileDeleteConfirm(this), MainController.optionDeleteProfile,
          owner.formatString("option_profile_delete_message", -1, name));
    }

    if (MainController.ACTION_SAVE.equals(label)) {
      owner.saveProfile();
    }

    if (MainController.optionExportDictionary.equals(label)) {
      owner.exportDictionaries();
    }

    if (MainController.ACTION_REFRESH.equals(label)) {
      // The result arrives through ItemResultCallback, which forwards it to the UI thread.
      owner.lookupServer.postRequest(new ItemResultCallback(this));
    }

    if (MainController.ACTION_PRIVACY.equals(label)) {
      owner.showPrivacy();
    }

    if (MainController.ACTION_HELP.equals(label)) {
      owner.showHelp();
    }

    if (MainController.ACTION_SETTINGS.equals(label)) {
      owner.showSettings();
    }

    if (MainController.ACTION_LICENSE.equals(label)) {
      owner.showLicense();
    }

    if (MainController.ACTION_FEEDBACK.equals(label)) {
      owner.showFeedback();
    }

    if (MainController.ACTION_OPEN_FOLDER.equals(label)) {
      owner.openFolder();
    }

    if (MainController.optionViewLog.equals(label)) {
      owner.openLog();
    }

    if (MainController.ACTION_RELOAD_ALL.equals(label)) {
      owner.reloadAll();
    }
  }
}
