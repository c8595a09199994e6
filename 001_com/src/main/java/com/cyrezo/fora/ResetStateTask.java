package com.cyrezo.fora;

class ResetStateTask implements Runnable {
  final MainController controller;

  ResetStateTask(MainController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // Runnable wrapper so showOverview(false), the overview of all results, can be posted later.
    controller.showOverview(false);
  }
}
