/*
 * Shows a dictionary's info text in a dialog on the UI thread, with "N/A" when the text is empty.
 */
package com.cyrezo.fora;

class InfoShowTask implements Runnable {

  final InfoLoadCallback outer;
  final String info;

  InfoShowTask(InfoLoadCallback outer, String info) {
    this.outer = outer;
    this.info = info;
  }

  @Override
  public void run() {
    outer.owner.owner.showMessageDialog(null, outer.owner.owner.getString("dict_info_info"),
        info.length() != 0 ? info : "N/A");
  }
}
