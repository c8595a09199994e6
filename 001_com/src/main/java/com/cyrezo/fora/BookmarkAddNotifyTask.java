/*
 * Shows the bookmarks_added message, formatted with the name of the parent BookmarkAddTask, when
 * run through runOnUi.
 */
package com.cyrezo.fora;

class BookmarkAddNotifyTask implements Runnable {
  final BookmarkAddTask task;

  BookmarkAddNotifyTask(BookmarkAddTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.controller.showInfo(task.controller.formatString("bookmarks_added", -1, new Object[] { task.name }));
  }
}
