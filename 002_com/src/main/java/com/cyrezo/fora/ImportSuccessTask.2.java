package com.cyrezo.fora;

class ImportSuccessTask implements Runnable {

    final ImportFinishTask finishTask;

    ImportSuccessTask(ImportFinishTask finishTask) {
        this.finishTask = finishTask;
    }

    /**
     * Ends the task under the stamp given when the import started, then reports how many lines
     * were imported.
     */
    public void run() {
        finishTask.importTask.owner.parent.screen.endTask(finishTask.importTask.stamp);
        String message = finishTask.importTask.owner.parent.screen.format(
                "disk_list_import_success", -1, new Object[]{finishTask.lines.length});
        finishTask.importTask.owner.parent.screen.showToast(message);
    }
}
