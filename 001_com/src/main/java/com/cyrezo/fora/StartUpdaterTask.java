/*
 * First step of the updater chain: posts UpdaterStartRunner through main.runOnUi.
 */
package com.cyrezo.fora;

class StartUpdaterTask implements Runnable {
    final MainController main;

    StartUpdaterTask(MainController main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.runOnUi(new UpdaterStartRunner(this));
    }
}
