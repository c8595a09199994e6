package com.cyrezo.fora;

class ResetStateTask implements Runnable {
  final MainController controller;

  ResetStateTask(MainController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // Runnable wrapper so resetState(false) can be queued or posted later.
    controller.resetState(false);
  }
}
