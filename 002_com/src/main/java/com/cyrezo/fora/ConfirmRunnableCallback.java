/*
 * On a yes answer, asks the lookup server to delete the current profile, passing along the
 * controller's completion callback.
 */
package com.cyrezo.fora;

class ConfirmRunnableCallback implements BooleanListener {

  final MenuActionHandler handler;

  ConfirmRunnableCallback(MenuActionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onChoice(boolean choice) {
    // A no answer leaves the profile untouched.
    if (!choice) {
      return;
    }
    handler.owner.lookupServer.deleteProfile(handler.owner.dictionarySet.currentProfile, (Runnable) handler.owner.completionCallback);
  }

}
