package com.cyrezo.fora;

class ProfileSelectionListener implements ChoiceListener2 {

  final ProfileListTask listTask;

  ProfileSelectionListener(ProfileListTask listTask) {
    this.listTask = listTask;
  }

  /**
   * Dismissing or choosing the current profile only clears lastSearch; any other choice
   * switches by position in profileIds.
   */
  @Override
  public void onChoice(int selection) {
    if (selection == -1 || selection == listTask.showTask.owner.dictionarySet.currentIndex) {
      listTask.showTask.owner.lastSearch = null;
    } else {
      listTask.showTask.owner.lookupServer.switchProfile(listTask.showTask.owner.dictionarySet.profileIds[selection],
          (Runnable) listTask.showTask.owner.completionCallback);
    }
  }

}
