package com.cyrezo.fora;

class ShowProfilesTask implements Runnable {

  final Actions owner;

  ShowProfilesTask(Actions owner) {
    this.owner = owner;
  }

  /**
   * Lists profiles asynchronously, through runAsync.
   */
  @Override
  public void run() {
    owner.runAsync(new ProfileListTask(this));
  }

}
