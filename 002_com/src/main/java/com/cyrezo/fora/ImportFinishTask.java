/*
 * Completion callback of a line import: when run, it posts an ImportSuccessTask, which can reach
 * the imported lines, through the owning controller's runOnUi.
 */
package com.cyrezo.fora;

class ImportFinishTask implements Runnable {
    
    final String[] lines;
    final ImportLinesTask importTask;

    ImportFinishTask(ImportLinesTask importTask, String[] lines) {
        this.importTask = importTask;
        this.lines = lines;
    }

    public void run() {
        importTask.owner.parent.owner.runOnUi(new ImportSuccessTask(this));
    }
}
