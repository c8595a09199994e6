/*
 * Shows the finished system report in a message dialog titled with MainController.menuAbout.
 */
package com.cyrezo.fora;

class SystemInfoShowTask implements Runnable {
  final SystemInfoTask task;
  final StringBuilder text;

  SystemInfoShowTask(SystemInfoTask task, StringBuilder text) {
    this.task = task;
    this.text = text;
  }

  @Override public void run() {
    task.owner.showMessageDialog(null, MainController.menuAbout, text.toString());
  }
}
