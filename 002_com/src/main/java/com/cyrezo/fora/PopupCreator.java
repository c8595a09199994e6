package com.cyrezo.fora;

import com.cyrezo.fora.dictionary2.DictionaryManager;

class PopupCreator implements Runnable {
  final PopupInitStep step;
  PopupCreator(final PopupInitStep step) {
    this.step = step;
  }
  @Override
  public void run() {
    // A separate manager named "Popup". null is passed where InitStep passes the extractor.
    step.step.init.host.popupManager = new DictionaryManager(
      step.step.init.host, "Popup");
    step.step.init.host.popupManager.startLoad(
      null, new PopupExpiryRunnable(this));
  }
}
