/*
 * Runs on the named thread started by DropTask for kind 4, converting the dropped HTML to plain
 * text and posting HtmlExtractResultTask with it.
 */
package com.cyrezo.fora;

class HtmlExtractTask implements Runnable {
  final DropTask task;

  HtmlExtractTask(DropTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    String value = MainController.toPlainText((String) task.data);
    task.controller.runOnUi(new HtmlExtractResultTask(this, value));
  }
}
