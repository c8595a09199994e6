package com.cyrezo.fora;

class DeleteFinishTask implements Runnable {

  final DeletePermanentlyConfirm outer;
  final long timestamp;

  DeleteFinishTask(DeletePermanentlyConfirm outer, long timestamp) {
    this.outer = outer;
    this.timestamp = timestamp;
  }

  @Override
  public void run() {
    // Reloads first, then ends the operation with the tag it began with.
    outer.owner.owner.owner.syncRunnableB.run();
    outer.owner.owner.owner.endBusy(timestamp);

    if (outer.owner.progress.get() != 0) {
      /* entries were handled through an extra id: follow up after a second */
      outer.owner.owner.owner.runOnUi(new DeleteRetryTask(this), 1000L);
    }
  }
}
