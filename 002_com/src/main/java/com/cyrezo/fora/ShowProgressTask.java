/*
 * Shows the progress panel for operation id. It makes runnable the new progress callback and
 * records the start time.
 */
package com.cyrezo.fora;

class ShowProgressTask implements Runnable {
    final Runnable runnable;
    final long id;
    final MainController owner;

    ShowProgressTask(MainController owner, Runnable runnable, long id) {
        this.owner = owner;
        this.runnable = runnable;
        this.id = id;
    }

    @Override
    public void run() {
        // An earlier callback belonging to a different id runs once before it is replaced. A null
        // runnable or the same id skips this.
        if (runnable != null && this.owner.progressCallback != null && this.owner.progressId != id) {
            // run the previous callback before replacing it.
            this.owner.progressCallback.run();
        }
        this.owner.progressCallback = runnable;
        this.owner.progressId = id;
        this.owner.progressStart = System.currentTimeMillis();
        this.owner.showPanel(MainController.PANEL_NAMES[3]);
        this.owner.setActivePanel(this.owner.progressPanel, this.owner.panelIds[3]);
        // showProgress receives true only when a callback is now set.
        this.owner.executeScript("showProgress(" + String.valueOf(this.owner.progressCallback != null) + ");");
    }
}
