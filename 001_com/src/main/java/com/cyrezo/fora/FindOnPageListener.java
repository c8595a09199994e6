/*
 * Starts a find on page for entered text. Null or blank input is ignored; otherwise the trimmed
 * text opens a busy period and a FindOnPageSearchTask is queued with delay 1000.
 */
package com.cyrezo.fora;

class FindOnPageListener implements TextListener {
  final MainController controller;

  FindOnPageListener(MainController controller) {
    this.controller = controller;
  }

  @Override
  public void onText(String s) {
    if (s != null) {
      s = s.trim();
      if (s.length() != 0) {
        // A fresh random stamp identifies this search and travels to endBusy.
        long stamp = controller.nextRandomLong();
        controller.beginBusy(stamp);
        controller.resetOccurrences();
        controller.runOnUi(new FindOnPageSearchTask(this, s, stamp), 1000);
      }
    }
  }
}
