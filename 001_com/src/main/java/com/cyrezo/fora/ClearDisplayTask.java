/*
 * Hands a null script to the controller's runScript when run, so the call can be queued as a
 * Runnable.
 */
package com.cyrezo.fora;

class ClearDisplayTask implements Runnable {
    final MainController owner;

    ClearDisplayTask(MainController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.runScript(null);
    }
}
