package com.cyrezo.fora;

class ShowTextTask implements Runnable {
  final String text;

  ShowTextTask(String text) {
    this.text = text;
  }

  @Override
  public void run() {
    // The window is activated before the lookup runs on the shared instance.
    MainController.instance.activate();
    MainController.instance.search(text);
  }
}
