/*
 * Resets the host and installs a DictionaryLoader as its lookup server. It then posts first-run
 * extraction on that server, followed by the popup setup step.
 */
package com.cyrezo.fora;

class InitStep implements Runnable {
  final InitRunnable init;
  InitStep(final InitRunnable lister) {
    this.init = lister;
  }
  @Override
  public void run() {
    init.host.resetState();
    init.host.lookupServer = new DictionaryLoader(this, init.host, null);
    // First run means the FirstRun preference is absent. FirstRunExtractor sets it afterwards.
    boolean firstRun = init.settings.getPreference("FirstRun", null) == null;
    init.host.lookupServer.postTask(
      new FirstRunExtractor(this, firstRun),
      new PopupInitStep(this));
  }
}
