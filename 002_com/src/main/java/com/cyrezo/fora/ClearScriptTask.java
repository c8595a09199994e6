/*
 * Runnable that calls the host's runScript with null, so no script text is passed.
 */
package com.cyrezo.fora;

class ClearScriptTask implements Runnable {
    final MainController host;

    ClearScriptTask(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.runScript(null);
    }

}
