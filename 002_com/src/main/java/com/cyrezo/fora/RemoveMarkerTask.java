/*
 * Runs a page script that calls removeElement with the marker id that InsertMarkerTask inserted.
 */
package com.cyrezo.fora;

class RemoveMarkerTask implements Runnable {

  final String marker;

  final InsertMarkerTask task;

  RemoveMarkerTask(InsertMarkerTask task, String marker) {
    this.task = task;
    this.marker = marker;
  }

  @Override
  public void run() {
    task.owner.runScript("removeElement('" + marker + "');");
  }

}
