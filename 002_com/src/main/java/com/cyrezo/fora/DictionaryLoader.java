/*
 * Lookup server that hands a finished DictionarySet to the UI thread through LoadDoneRunnable. It
 * writes status messages to the common log.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.DictionarySet;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.util.CommonUtils;

class DictionaryLoader extends LookupServer {
  final InitStep settingsListener;
  DictionaryLoader(final InitStep init, final MainController host, final String dictionaryDir) {
    super(host, dictionaryDir);
    this.settingsListener = init;
  }
  @Override
  public void applyResult(DictionarySet dictionaryModel) {
    // The host is reached through the InitStep given at construction.
    settingsListener.init.host.runOnUi(new LoadDoneRunnable(this, dictionaryModel));
  }
  @Override
  public void logMessage(final String statusMessage) {
    CommonUtils.log(statusMessage);
  }
}
