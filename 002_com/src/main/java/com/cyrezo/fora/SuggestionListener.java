/*
 * Adapts the search engine's task callbacks to Actions. Scheduling and cancelling go to the static
 * search helpers on Actions, and returned words are shown through ShowSuggestionsTask via
 * runAsync.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.TaskListener;

class SuggestionListener implements TaskListener {

  final boolean showEmpty;

  final Actions owner;

  SuggestionListener(Actions owner, boolean showEmpty) {
    this.owner = owner;
    this.showEmpty = showEmpty;
  }

  /**
   * job is unused; only the delay reaches scheduleSearch.
   */
  @Override
  public void schedule(long delay, Runnable job) {
    Actions.scheduleSearch(owner, delay);
  }

  @Override
  public void onWords(String[] words) {
    owner.runAsync(new ShowSuggestionsTask(this, words));
  }

  @Override
  public void onCancel(long delay) {
    Actions.cancelSearch(owner, delay);
  }

}
