/*
 * Handles a pick in the search results list. It decrements syncCountValue to balance the increment
 * made in ResultsListTask, and a valid pick moves to the picked entry by its id.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;

class ResultsListListener implements ChoiceListener2 {
  final ResultsListTask task;

  ResultsListListener(ResultsListTask task) {
    this.task = task;
  }

  @Override
  public void onChoice(int which) {
    // The decrement runs on every call, including a cancel (-1).
    task.controller.syncCountValue--;
    // Indexes past the end of the results list are ignored.
    if ((which != -1) && (which < task.results.size())) {
      ContentEntry ce = (ContentEntry) task.results.get(which);
      String url = ce.id;
      // With foldable articles, unfold the article first, then open it a moment later.
      if (task.controller.preferences.foldableArticles) {
        task.controller.setFolded(url, false);
        task.controller.runLater(new OpenResultTask(this, url));
      } else {
        task.controller.scrollToElement(url);
      }
    }
  }
}
