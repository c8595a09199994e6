/*
 * Runs syncRunnableA, then ends the busy period begun by ProfileAddCallback, matched by the same
 * random tag.
 */
package com.cyrezo.fora;

class ProfileAddDone implements Runnable {

  final ProfileAddCallback owner;
  final long time;

  ProfileAddDone(ProfileAddCallback owner, long time) {
    this.owner = owner;
    this.time = time;
  }

  @Override
  public void run() {
    owner.owner.owner.syncRunnableA.run();
    owner.owner.owner.endBusy(time);
  }
}
