/*
 * Clears main.pendingCallback, so ProgressShowTask will not run it later, then hides the progress
 * view on the page.
 */
package com.cyrezo.fora;

class HideProgressTask implements Runnable {
    final MainController main;

    HideProgressTask(MainController main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.pendingCallback = null;
        main.runScript("hideProgress();");
    }
}
