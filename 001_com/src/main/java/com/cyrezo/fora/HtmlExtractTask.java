package com.cyrezo.fora;

class HtmlExtractTask implements Runnable {
  final DropTask task;

  HtmlExtractTask(DropTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // Conversion runs on the background thread; the lookup waits for the UI thread.
    String value = MainController.htmlToText((String) task.data);
    task.controller.runOnUiThread(new HtmlExtractResultTask(this, value));
  }
}
