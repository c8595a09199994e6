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

    if (MainController.ACTION_IMPORT.equals(label)) {
      owner.importDictionary();
    }

    if (MainController.ACTION_ADD_TO_PROFILE.equals(label)) {
      String[] names = owner.dictionarySet.getNames();
      long[] ids = owner.dictionarySet.getIds();
      int main_count = owner.dictionarySet.getCount();

      // A chooser opens only when there is something to pick; otherwise a warning is shown.
      if (names.length > 0) {
        // main_count becomes SelectionHandler's offset: chosen positions below it map into ids,
        // the rest into extraIds.
        owner.showMultipleChooser(new SelectionChooser(owner, MainController.ACTION_ADD_TO_PROFILE,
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
    
    if (MainController.ACTION_REMOVE_FROM_PROFILE.equals(label)) {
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

    if (MainController.ACTION_DELETE_PERMANENTLY.equals(label)) {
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

    if (MainController.ACTION_PROFILE_ADD.equals(label)) {
      owner.showInput(owner.getString("option_profile_add_message"));
    }
    
    if (MainController.ACTION_PROFILE_DELETE.equals(label)) {
      // state.index selects the current profile's name from the list returned by
      // getNamesWith(true).
      String name = owner.dictionarySet.getNamesWith(true)[owner.dictionarySet.index];
      owner.showConfirmDialog(new ProfileDeleteConfirm(this), MainController.ACTION_PROFILE_DELETE,
          owner.formatString("option_profile_delete_message", -1, name));
    }

    if (MainController.ACTION_SAVE.equals(label)) {
      owner.saveProfile();
    }

    if (MainController.ACTION_EXPORT_ALL.equals(label)) {
      owner.exportAll();
    }

    if (MainController.ACTION_REFRESH.equals(label)) {
      // The result arrives through ItemResultCallback, which forwards it to the UI thread.
      owner.lookupServer.postRequest(new ItemResultCallback(this));
    }

    if (MainController.ACTION_PRIVACY.equals(label)) {
      MainController.showPrivacy.show();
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

    if (MainController.ACTION_OPEN_LOG.equals(label)) {
      owner.openLog();
    }

    if (MainController.ACTION_RELOAD_ALL.equals(label)) {
      owner.reloadAll();
    }
  }
}
