/*
 * Runnable that makes the controller navigate to the stored url when run.
 */
package com.cyrezo.fora;

class LoadUrlTask implements Runnable {
  final MainController controller;

  final String url;

  LoadUrlTask(MainController controller, String url) {

    this.controller = controller;
    this.url = url;
  }

  @Override
  public void run() {
    controller.navigate(url);
  }
}
