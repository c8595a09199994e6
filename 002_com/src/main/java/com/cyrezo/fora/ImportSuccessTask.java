package com.cyrezo.fora;

class ImportSuccessTask implements Runnable {

  final String path;

  final IndexFinishRunnable parent;

  final ImportFinishTask finishTask;

  ImportSuccessTask(IndexFinishRunnable parent, String path) {
    this.parent = parent;
    this.path = path;
    this.finishTask = null;
  }

  ImportSuccessTask(ImportFinishTask finishTask) {
    this.finishTask = finishTask;
    this.parent = null;
    this.path = null;
  }

  /**
   * Progress is hidden first; the dictionary found at path is added before the count is shown.
   * A task made for an ImportFinishTask reports the imported lines instead.
   */
  @Override
  public void run() {
    if (finishTask != null) {
      reportLines();
      return;
    }
    parent.callback.task.owner.hideProgress();
    parent.callback.task.owner.importer.add(parent.callback.task.owner.lookupServer.findDictionary(path).build());
    parent.callback.task.owner.showWarning(parent.callback.task.owner.formatString("option_import_result_successful", -1,
        new Object[]{parent.callback.task.owner.lastImportCount()}));
  }

  /**
   * Ends the task under the stamp given when the import started, then reports how many lines
   * were imported.
   */
  private void reportLines() {
    finishTask.importTask.owner.parent.owner.endTask(finishTask.importTask.stamp);
    String message = finishTask.importTask.owner.parent.owner.formatString(
        "disk_list_import_success", -1, new Object[]{finishTask.lines.length});
    finishTask.importTask.owner.parent.owner.showWarning(message);
  }

}
