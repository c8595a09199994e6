package com.cyrezo.fora;

class InitStep implements Runnable {
  final InitRunnable init;
  InitStep(final InitRunnable lister) {
    this.init = lister;
  }
  @Override
  public void run() {
    init.host.resetState();
    init.host.dictionaryManager = new DictionaryLoader(this, init.host, null);
    // A missing FirstRun setting marks the first launch, which enables archive extraction.
    boolean firstRun = init.settings.getSetting("FirstRun", null) == null;
    init.host.dictionaryManager.startLoad(
      new FirstRunExtractor(this, firstRun),
      new PopupInitStep(this));
  }
}
