package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.HistoryEntry;

/**
 * Scrolls to the saved position of a history entry once the page has loaded.
 */
class ScrollTask implements Runnable {
  final MainController controller;
  final HistoryEntry entry;

  ScrollTask(MainController controller, HistoryEntry entry) {
    this.controller = controller;
    this.entry = entry;
  }

  @Override
  public void run() {
    // Waits 100 ms (runLater), then hands the scroll to ScrollIfIdleTask.
    controller.runLater(new ScrollIfIdleTask(this));
  }
}
