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
    } else {
      // Dropped elsewhere than on the input field: the text opens in the viewer (as 002 does).
      MainController.openTextInViewer(task.task.controller, value, false, task.task.controller.getString("dnd_dragged_rtf"));
    }
  }
}
