/*
 * Receives the info text loaded for a file item and hands it to InfoShowTask on the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.ErrorCallback;

class InfoLoadCallback implements ErrorCallback {

  final FileItemActions owner;

  InfoLoadCallback(FileItemActions owner) {
    this.owner = owner;
  }

  @Override
  public void reportError(String value) {
    owner.owner.runOnUi(new InfoShowTask(this, value));
  }
}
