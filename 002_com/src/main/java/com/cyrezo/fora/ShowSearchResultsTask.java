/*
 * Shows the words from a follow-up search. An empty array shows the no-results warning; otherwise
 * a warning with the query and count, e.g. "cat (4)", is followed by the list.
 */
package com.cyrezo.fora;

class ShowSearchResultsTask implements Runnable {

  final String[] words;

  final SearchCallback callback;

  ShowSearchResultsTask(SearchCallback callback, String[] words) {
    this.callback = callback;
    this.words = words;
  }

  @Override
  public void run() {
    // The array is dereferenced directly here.
    if (words.length == 0) {
      callback.task.listener.owner.showWarning(MainController.noResults);
    } else {
      callback.task.listener.owner.showWarning(callback.task.listener.query + " (" + words.length + ")");
      callback.task.listener.owner.showList(words);
    }
  }

}
