package com.cyrezo.fora;

class UpdateTask implements Runnable {

  final MainController owner;

  UpdateTask(MainController owner) {
    this.owner = owner;
  }

  /**
   * Runs after the engine changed a profile: the profiles are saved, then the engine publishes the
   * current profile, which redraws the dictionary list on the UI thread.
   */
  @Override
  public void run() {
    owner.lookupServer.postSync(null);
    owner.lookupServer.postEmpty();
  }

}
