/*
 * Shows the results as a choice list titled with the current search text and count, such as "cat
 * (3)". It then increments syncCountValue, which ResultsListListener decrements on a pick.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ResultsListTask implements Runnable {
  final MainController controller;

  final ArrayList results;

  final String[] labels;

  ResultsListTask(MainController controller, ArrayList results, String[] labels) {

    this.controller = controller;
    this.results = results;
    this.labels = labels;
  }

  @Override
  public void run() {
    controller.showChoiceDialog(new ResultsListListener(this),
        controller.currentSearchText + " (" + results.size() + ")", labels, null, true);

    controller.syncCountValue++;
  }
}
