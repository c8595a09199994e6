/*
 * Listener that holds the id snapshots. When the lookup server completes, it starts a
 * ReceiveClassifier on a new named thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.CompletionListener;
import com.cyrezo.fora.core.util.ForaThread;

class ReceiveFinishCallback implements CompletionListener {
  final ReceiveCompletion owner;
  final long[] sizes;
  final long[] counts;
  ReceiveFinishCallback(final ReceiveCompletion owner, final long[] sizes, final long[] counts) {
    this.owner = owner;
    this.sizes = sizes;
    this.counts = counts;
  }
  @Override
  public void onComplete() {
    ForaThread.startNamed(
      new ReceiveClassifier(this), MainController.RECEIVE_TITLE + "/ReceiveWorker");
  }
}
