package com.cyrezo.fora;

import com.cyrezo.fora.util.Codecs;

class OpenFileMarkTask implements Runnable {
  final MainController controller;

  final String mark;

  OpenFileMarkTask(MainController controller, String mark) {

    this.controller = controller;
    this.mark = mark;
  }

  @Override
  public void run() {
    String url = Codecs.base64Decode(mark.substring("fm://".length())
        .split(",")[0]);

    MainController.platformInfo.openPath(url);
  }
}
