/*
 * Removes the entry equal to position from controller.pendingTasks while holding busyLock, then
 * refreshes the busy indicator outside the lock. It is the counterpart of AddBookmarkPositionTask.
 */
package com.cyrezo.fora;

class RemoveBookmarkPositionTask implements Runnable {
  final MainController controller;
  final long position;

  RemoveBookmarkPositionTask(MainController controller, long position) {
    this.controller = controller;
    this.position = position;
  }

  @Override
  public void run() {
    synchronized (controller.busyLock) {
      controller.pendingTasks.remove(Long.valueOf(position));
    }
    controller.updateBusyIndicator();
  }
}
