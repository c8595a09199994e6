/*
 * Middle step of find on page: shows the searching message, then queues FindOnPageHighlightTask
 * with delay 1000 and passes itself so the text and stamp travel on.
 */
package com.cyrezo.fora;

class FindOnPageSearchTask implements Runnable {
  final FindOnPageListener listener;
  final String text;
  final long stamp;

  FindOnPageSearchTask(FindOnPageListener listener, String text, long stamp) {
    this.listener = listener;
    this.text = text;
    this.stamp = stamp;
  }

  @Override
  public void run() {
    listener.controller.showInfo(listener.controller.getString("find_on_page_searching"));
    listener.controller.runOnUi(new FindOnPageHighlightTask(this), 1000);
  }
}
