/*
 * Hands a ProfileListTask to runOnUi, so the profile dialog is built there instead of on the
 * calling thread.
 */
package com.cyrezo.fora;

class ShowProfilesTask implements Runnable {

  final MainController owner;

  ShowProfilesTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.runOnUi(new ProfileListTask(this));
  }

}
