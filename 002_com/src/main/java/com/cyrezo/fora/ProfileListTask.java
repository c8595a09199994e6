/*
 * Shows the profile-switch choice dialog listing getProfileNamesWithSelection, with
 * ProfileSelectionListener handling the chosen position.
 */
package com.cyrezo.fora;

class ProfileListTask implements Runnable {

  final ShowProfilesTask showTask;

  ProfileListTask(ShowProfilesTask showTask) {
    this.showTask = showTask;
  }

  @Override
  public void run() {
    showTask.owner.showChoiceDialog(new ProfileSelectionListener(this), MainController.optionSwitchProfile, showTask.owner.dictionarySet.getProfileNamesWithSelection(),
        null, false);
  }

}
