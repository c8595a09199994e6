package com.cyrezo.fora;

class ImportDuplicateTask implements Runnable {

  final IndexFinishRunnable parent;

  ImportDuplicateTask(IndexFinishRunnable parent) {
    this.parent = parent;
  }

  /**
   * Hides progress, then delivers the duplicate notice as the import task's result.
   */
  @Override
  public void run() {
    parent.callback.task.owner.hideProgress();
    parent.callback.task.deliver(parent.callback.task.owner.getString("option_import_result_duplicate"));
  }

}
