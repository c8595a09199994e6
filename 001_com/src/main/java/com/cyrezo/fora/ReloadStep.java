/*
 * Refreshes the dictionary list; ReloadTask posts this step to the UI thread.
 */
package com.cyrezo.fora;

class ReloadStep implements Runnable {

  final ReloadTask owner;

  ReloadStep(ReloadTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.owner.updateDictionaryList();
  }
}
