package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.Dictionary;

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
   * Progress is hidden first; the id of the dictionary at path is kept for the result dialog, and
   * the message with the count of imports is delivered as the import task's result.
   * A task made for an ImportFinishTask reports the imported lines instead.
   */
  @Override
  public void run() {
    if (finishTask != null) {
      reportLines();
      return;
    }
    parent.callback.task.owner.hideProgress();
    parent.callback.task.owner.syncLongCounter.set(Dictionary.load(path).getId());
    parent.callback.task.deliver(parent.callback.task.owner.formatString("option_import_result_successful", -1,
        new Object[]{parent.callback.task.owner.syncCounter.addAndGet(1)}));
  }

  /**
   * Ends the task under the stamp given when the import started, then reports how many lines
   * were imported.
   */
  private void reportLines() {
    finishTask.importTask.owner.parent.owner.endBusy(finishTask.importTask.stamp);
    String message = finishTask.importTask.owner.parent.owner.formatString(
        "disk_list_import_success", -1, new Object[]{finishTask.lines.length});
    finishTask.importTask.owner.parent.owner.showWarning(message);
  }

}
