package com.cyrezo.fora;

class ShowTextTask implements Runnable {
  final String text;

  ShowTextTask(String text) {
    this.text = text;
  }

  @Override
  public void run() {
    // The window is brought forward before the lookup runs on the shared instance.
    MainController.instance.bringToFront(true);
    MainController.instance.search(text);
  }
}
