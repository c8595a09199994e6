package com.cyrezo.fora;

class ImportDuplicateTask implements Runnable {

  final IndexFinishRunnable parent;

  ImportDuplicateTask(IndexFinishRunnable parent) {
    this.parent = parent;
  }

  /**
   * Hides progress, then reports that the import was a duplicate.
   */
  @Override
  public void run() {
    parent.callback.task.owner.hideProgress();
    parent.callback.task.owner.showWarning(parent.callback.task.owner.getString("option_import_result_duplicate"));
  }

}
