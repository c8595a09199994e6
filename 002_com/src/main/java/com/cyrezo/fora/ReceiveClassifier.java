/*
 * Runs on its own thread and sorts each received folder into invalid, duplicate or new. It loads
 * the folder's dictionary info and compares the id against the snapshots taken before the receive.
 * When done, it posts a ReceiveReport to the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.Dictionary;
import com.cyrezo.fora.dictionary.DictionarySet;

import java.io.File;
import java.util.ArrayList;

class ReceiveClassifier implements Runnable {
  final ReceiveFinishCallback callback;
  ReceiveClassifier(final ReceiveFinishCallback callback) {
    this.callback = callback;
  }
  @Override
  public void run() {
    for (File file : (ArrayList<File>)callback.owner.worker.files) {
      Dictionary dict = callback.owner.worker.host.lookupServer.loadDictionaryInfo(file.getAbsolutePath());
      // A folder the lookup server cannot read as a dictionary is listed as invalid by its file
      // name.
      if (dict == null) {
        callback.owner.worker.invalid.add(file.getName());
      } else {
        // sizes holds the snapshot of dictionarySet.ids and counts holds extraIds, both copied in
        // ReceiveCompletion.
        boolean oldId = DictionarySet.indexOfId(callback.sizes, dict.getId()) != -1;
        boolean oldPath = DictionarySet.indexOfId(callback.counts, dict.getId()) != -1;
        // An id already among the dictionary ids is a duplicate, and the new copy is deleted.
        if (oldId) {
          callback.owner.worker.duplicates.add(dict.getName2());
          dict.delete();
        } else if (oldPath) {
          callback.owner.worker.duplicates.add(dict.getName2());
          callback.owner.worker.host.lookupServer.removeDictionary(
            dict.getId(), true, false, null);
          dict.delete();
        } else {
          callback.owner.worker.host.lookupServer.removeDictionary(
            dict.getId(), true, false, null);
          // An unseen id goes through removeDictionary and then counts as received.
          callback.owner.worker.receivedCount++;
        }
      }
    }
    callback.owner.worker.host.runOnUi(new ReceiveReport(this));
  }
}
