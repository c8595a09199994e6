/*
 * Routes search-engine callbacks for a chosen result back to the controller. Scheduling goes to
 * owner.schedule and counts go to showCount with the original query. A text reply hides progress
 * and shows a warning, and a word list hides progress and is shown through ShowSearchResultsTask
 * via runOnUi.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.listener.CallbackListener;

class SearchCallback implements CallbackListener {

  final SearchResultsTask task;

  SearchCallback(SearchResultsTask task) {
    this.task = task;
  }

  /**
   * text is unused; only delay and job are passed on.
   */
  @Override
  public void schedule(long delay, Runnable job, String text) {
    task.listener.owner.schedule(delay, job);
  }

  @Override
  public void onCount(int results) {
    task.listener.owner.showCount(task.listener.query, results);
  }

  @Override
  public void onText(long target, String text) {
    task.listener.owner.hideProgress();
    task.listener.owner.showWarning(text);
  }

  @Override
  public void onWords(long target, String[] words) {
    task.listener.owner.hideProgress();
    task.listener.owner.runOnUi(new ShowSearchResultsTask(this, words));
  }

}
