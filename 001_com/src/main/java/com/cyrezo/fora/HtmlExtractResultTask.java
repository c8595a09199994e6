package com.cyrezo.fora;

class HtmlExtractResultTask implements Runnable {
  final HtmlExtractTask task;

  final String value;

  HtmlExtractResultTask(HtmlExtractTask task, String value) {

    this.task = task;
    this.value = value;
  }

  @Override
  public void run() {
    // Same flag gate as plain-text drops, applied after conversion.
    if (task.task.flag) {
      task.task.controller.search(value);
    }
  }
}
