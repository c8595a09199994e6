/*
 * Snapshots the current dictionary ids and extra ids on the UI thread, then waits for the lookup
 * server to be ready before classifying the received files.
 */
package com.cyrezo.fora;

class ReceiveCompletion implements Runnable {
  final Throwable error;
  final ReceiveWorker worker;
  ReceiveCompletion(final ReceiveWorker worker, final Throwable error) {
    this.worker = worker;
    this.error = error;
  }
  @Override
  public void run() {
    // The clones keep the snapshot fixed even if the set's arrays change before classification.
    long[] oldDictIds = (long[]) worker.host.dictionarySet.ids.clone();
    long[] oldFallbackIds = (long[]) worker.host.dictionarySet.extraIds.clone();
    worker.host.lookupServer.whenReady(new ReceiveFinishCallback(this, oldDictIds, oldFallbackIds));
  }
}
