/*
 * On a yes answer, posts the current dictionary set version once to the lookup server, with
 * syncRunnableA as the follow-up.
 */
package com.cyrezo.fora;

class ProfileDeleteConfirm implements BooleanListener {

  final OptionsMenuListener owner;

  ProfileDeleteConfirm(OptionsMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public void onChoice(boolean value) {
    if (value) {
      owner.owner.lookupServer.postOnce(owner.owner.dictionarySet.version, owner.owner.syncRunnableA);
    }
  }
}
