/*
 * Puts a hidden div into the marker container, with a random letter string as both its id and its
 * text. It then schedules RemoveMarkerTask to remove that element by the same id on a later run.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class InsertMarkerTask implements Runnable {

  final MainController owner;

  InsertMarkerTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The same string serves as element id and content, so the removal script can find the
    // element.
    String marker = CommonUtils.randomLetters();
    owner.setHtml(owner.markerContainer, "<div id=\"" + marker + "\" style=\"visibility: hidden;\">" + marker + "</div>");
    owner.runLater(new RemoveMarkerTask(this, marker));
  }

}
