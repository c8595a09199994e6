/*
 * Rebuilds the owner's indexes and then, if one was given, runs the follow-up task on the same
 * thread.
 */
package com.cyrezo.fora.dictionary;

class PreparedRunnable implements Runnable {
  final LookupServer owner;
  final Runnable nextTask;

  PreparedRunnable(LookupServer owner, Runnable nextAction) {
    this.owner = owner;
    this.nextTask = nextAction;
  }

  @Override
  public void run() {
    owner.rebuildIndexes();
    if (nextTask != null) {
      nextTask.run();
    }
  }
}
