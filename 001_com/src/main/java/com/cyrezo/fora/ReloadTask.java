package com.cyrezo.fora;

class ReloadTask implements Runnable {

  final OptionsMenuListener owner;

  ReloadTask(OptionsMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Switches to the UI thread before refreshing the dictionary list.
    owner.owner.runOnUi(new ReloadStep(this));
  }
}
