/*
 * Takes the destination text entered for a send and removes all whitespace from it. It stores the
 * result on the host, then starts a named SendWorker thread for the selected dictionary ids.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.ForaThread;

import java.io.File;
import java.util.ArrayList;

class DictionaryInputHandler implements TextListener {
  final MainController host;
  final ArrayList selectedIds;
  DictionaryInputHandler(final MainController host, final ArrayList selectedIds) {
    this.host = host;
    this.selectedIds = selectedIds;
  }

  @Override
  public void onText(String destination) {
    // Null or empty input returns at once, so no send thread starts.
    if (destination == null || destination.length() == 0) return;
    destination = destination.replaceAll("\\s", "");
    host.setDestination(destination);
    File folder = new File(host.getDestination());
    ForaThread.startNamed(new SendWorker(this, folder), MainController.SEND_TITLE + "/" + selectedIds.size() + " dicts");
  }
}
