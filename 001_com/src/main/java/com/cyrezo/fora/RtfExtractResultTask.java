package com.cyrezo.fora;

class RtfExtractResultTask implements Runnable {
  final RtfExtractTask task;

  final String value;

  RtfExtractResultTask(RtfExtractTask task, String value) {

    this.task = task;
    this.value = value;
  }

  @Override
  public void run() {
    // The drop flag still decides whether the extracted text is looked up.
    if (task.task.flag) {
      task.task.controller.search(value);
    }
  }
}
