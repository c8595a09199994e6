/*
 * Takes a profile name from a text prompt and either renames profile profileId or posts a new
 * profile under that name, unless the name already exists.
 */
package com.cyrezo.fora;

class NewProfileNameListener implements TextListener {

  final boolean rename;

  final long profileId;

  final MainController owner;

  NewProfileNameListener(MainController owner, boolean rename, long profileId) {
    this.owner = owner;
    this.rename = rename;
    this.profileId = profileId;
  }

  @Override
  public void onText(String text) {
    // Null or empty text is ignored.
    if (text == null || text.length() == 0) {
      return;
    }
    boolean exists = false;
    // Compares against every name from getProfileNames(false) by exact, case-sensitive equality,
    // so "Work" does not clash with "work".
    for (String profile : owner.dictionarySet.getProfileNames(false)) {
      exists = exists || profile.equals(text);
    }
    if (exists) {
      owner.showWarning(owner.getString("option_profile_already_exists"));
    } else {
      // rename chooses renameProfile with profileId; otherwise the name goes to postNamed. Both
      // calls pass syncRunnableA.
      if (rename) {
        owner.lookupServer.renameProfile(profileId, text, owner.syncRunnableA);
      } else {
        owner.lookupServer.postNamed(text, owner.syncRunnableA);
      }
    }
  }

}
