package com.cyrezo.fora;

/**
 * It updates the page of the main controller.
 *
 * @see MainRefreshTask#run
 */
class MainRefreshTask implements Runnable {
    MainRefreshTask(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This runs updatePage on whichever thread executes this Runnable.
        owner.updatePage();
    }

    final MainController owner;
}
