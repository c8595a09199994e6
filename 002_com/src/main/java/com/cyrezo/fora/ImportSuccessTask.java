package com.cyrezo.fora;

class ImportSuccessTask implements Runnable {

  final String path;

  final IndexFinishRunnable parent;

  ImportSuccessTask(IndexFinishRunnable parent, String path) {
    this.parent = parent;
    this.path = path;
  }

  /**
   * Progress is hidden first; the dictionary found at path is added before the count is shown.
   */
  @Override
  public void run() {
    parent.callback.host.actions.hideProgress();
    parent.callback.host.actions.importer.add(parent.callback.host.actions.manager.findDictionary(path).build());
    parent.callback.host.showMessage(parent.callback.host.actions.format("option_import_result_successful", -1,
        new Object[]{parent.callback.host.actions.lastImportCount()}));
  }

}
