/*
 * Adds the bridge's session id to main's history; SessionBridge posts this after starting a run.
 */
package com.cyrezo.fora;

class RestoreSessionTask implements Runnable {
    final SessionBridge callback;

    RestoreSessionTask(SessionBridge callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.main.addToHistory(callback.sessionId);
    }
}
