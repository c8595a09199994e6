/*
 * Sets the controller's reloadPending flag before calling reloadIndex, so the flag is already set
 * when the reload runs.
 */
package com.cyrezo.fora;

class EnableAndRefreshTask implements Runnable {

  final MainController owner;

  EnableAndRefreshTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.reloadPending = true;
    owner.reloadIndex();
  }

}
