/*
 * When a listed word is chosen, builds a DictionaryInfo from the original query, the wildcard flag
 * and the id at the same position, then starts a search with the shared SearchCallback.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.model.DictionaryInfo;
import com.cyrezo.fora.search.listener.CallbackListener;

class SearchResultSelectionListener implements ChoiceListener2 {

  final CallbackListener callback;

  final SearchResultsTask task;

  SearchResultSelectionListener(SearchResultsTask task, CallbackListener callback) {
    this.task = task;
    this.callback = callback;
  }

  @Override
  public void onChoice(int selection) {
    if (selection != -1) {
      // task.ids runs parallel to the words shown, so selection picks the id of the chosen word.
      DictionaryInfo descriptor = new DictionaryInfo(task.listener.query, task.listener.wildcard, task.ids[selection]);
      task.listener.owner.lookupServer.search(callback, descriptor);
    }
  }

}
