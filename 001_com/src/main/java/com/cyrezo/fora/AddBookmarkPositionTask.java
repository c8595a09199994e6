package com.cyrezo.fora;

class AddBookmarkPositionTask implements Runnable {
  final MainController controller;
  final long position;

  AddBookmarkPositionTask(MainController controller, long position) {
    this.controller = controller;
    this.position = position;
  }

  @Override
  public void run() {
    // The list changes only under busyLock; the update runs after the lock is
    // released.
    synchronized (controller.busyLock) {
      controller.pendingTasks.add(Long.valueOf(position));
    }
    controller.updateBusyIndicator();
  }
}
