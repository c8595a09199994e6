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
    } else {
      // Dropped elsewhere than on the input field: the text opens in the viewer (as 002 does).
      MainController.openTextInViewer(task.task.controller, value, false, task.task.controller.getString("dnd_dragged_html"));
    }
  }
}
