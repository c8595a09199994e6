/*
 * Clears the owner's progress callback, then runs the page script hideProgress() to close the
 * progress view.
 */
package com.cyrezo.fora;

class HideProgressTask implements Runnable {
    final Actions owner;

    HideProgressTask(Actions owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.progressCallback = null;
        this.owner.executeScript("hideProgress();");
    }
}
