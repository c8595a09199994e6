/*
 * Takes over the progress view for taskId: records the action, id and start time, re-adds the
 * progress page element and tells the page whether a callback is set.
 */
package com.cyrezo.fora;

class ProgressShowTask implements Runnable {
    final Runnable action;
    final long taskId;
    final MainController main;

    ProgressShowTask(MainController main, Runnable action, long taskId) {
        this.main = main;
        this.action = action;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // Run the previous task's action before another task takes over the progress view
        if (!(action == null || main.pendingCallback == null || main.pendingTime == taskId)) {
            main.pendingCallback.run();
        }
        // A null action still replaces the stored callback, and the page then receives
        // showProgress(false).
        main.pendingCallback = action;
        main.pendingTime = taskId;
        main.progressStart = System.currentTimeMillis();
        main.removeElement(MainController.pageIds[3]);
        main.addElement(main.idA, main.pageHtml[3]);
        main.runScript("showProgress(" + (main.pendingCallback != null) + ");");
        main.lastProgressUpdate = System.currentTimeMillis();
    }
}
