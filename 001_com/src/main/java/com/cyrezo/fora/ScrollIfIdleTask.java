/*
 * Calls the page script scrollToIfIdle with the scroll position stored in the parent ScrollTask's
 * history entry.
 */
package com.cyrezo.fora;

class ScrollIfIdleTask implements Runnable {
  final ScrollTask task;

  ScrollIfIdleTask(ScrollTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.controller.runScript("scrollToIfIdle(" + task.entry.scrollX + "," + task.entry.scrollY + ");");
  }
}
