package com.cyrezo.fora;

class ProfileSelectionListener implements ChoiceListener2 {

  final ProfileListTask listTask;

  ProfileSelectionListener(ProfileListTask listTask) {
    this.listTask = listTask;
  }

  /**
   * Dismissing or choosing the current profile only clears lastSearch; any other choice
   * switches by position in the profile ids (hunspellIds).
   */
  @Override
  public void onChoice(int selection) {
    if (selection == -1 || selection == listTask.showTask.owner.dictionarySet.profileIndex) {
      listTask.showTask.owner.lastSearch = null;
    } else {
      listTask.showTask.owner.lookupServer.postLater(listTask.showTask.owner.dictionarySet.hunspellIds[selection],
          (Runnable) listTask.showTask.owner.syncRunnableA);
    }
  }

}
