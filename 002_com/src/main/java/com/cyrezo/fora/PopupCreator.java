/*
 * Creates the host's secondary "Popup" lookup server and posts the browsing-history expiry task on
 * it, with a null first task.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;

class PopupCreator implements Runnable {
  final PopupInitStep step;
  PopupCreator(final PopupInitStep step) {
    this.step = step;
  }
  @Override
  public void run() {
    step.step.init.host.secondaryLookup = new LookupServer(
      step.step.init.host, "Popup");
    step.step.init.host.secondaryLookup.postTask(
      null, new PopupExpiryRunnable(this));
  }
}
