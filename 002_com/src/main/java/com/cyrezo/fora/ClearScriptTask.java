package com.cyrezo.fora;

class ClearScriptTask implements Runnable {
    final MainScreen host;

    ClearScriptTask(MainScreen host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Passes null to runScript.
        host.runScript(null);
    }

}
