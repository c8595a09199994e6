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
    parent.callback.host.actions.hideProgress();
    parent.callback.host.showMessage(parent.callback.host.actions.translate("option_import_result_duplicate"));
  }

}
