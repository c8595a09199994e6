/*
 * Forwards each delivered DictionaryEntry to the UI thread, wrapped in a StatisticsReport built
 * with this callback.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.DictionaryEntry;
import com.cyrezo.fora.callback.ResultCallback;

class ItemResultCallback implements ResultCallback {

  final OptionsMenuListener owner;

  ItemResultCallback(OptionsMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public void deliver(DictionaryEntry item) {
    owner.owner.runOnUi(new StatisticsReport(this, item));
  }
}
