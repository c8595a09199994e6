package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.ResultListener;

/**
 * Forwards search results and their disk values to the UI thread as an OpenChoiceTask. The
 * detailed flag stays here for that task to read.
 */
class ProgressCallback implements ResultListener {
  final MainController owner;
  final boolean detailed;

  ProgressCallback(MainController owner, boolean detailed) {
    this.owner = owner;
    this.detailed = detailed;
  }

  @Override public void onResults(String[] results, long[] disks) {
    owner.runOnUi(new OpenChoiceTask(this, results, disks));
  }
}
