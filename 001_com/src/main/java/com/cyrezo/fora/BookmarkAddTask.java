/*
 * Hands the notice for an added bookmark named name to controller.runOnUi as a
 * BookmarkAddNotifyTask, which reads this task's fields.
 */
package com.cyrezo.fora;

class BookmarkAddTask implements Runnable {
  final MainController controller;
  final String name;

  BookmarkAddTask(MainController controller, String name) {
    this.controller = controller;
    this.name = name;
  }

  @Override
  public void run() {
    controller.runOnUi(new BookmarkAddNotifyTask(this));
  }
}
