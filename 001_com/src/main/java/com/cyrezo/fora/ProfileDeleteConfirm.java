package com.cyrezo.fora;

class ProfileDeleteConfirm implements BooleanListener {

  final MenuActionHandler owner;

  ProfileDeleteConfirm(MenuActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onChoice(boolean value) {
    if (value) {
      // Only a confirmed answer posts the profile deletion, followed by a refresh.
      owner.owner.lookup.postOnce(owner.owner.state.profileId, owner.owner.refreshTask);
    }
  }
}
