/*
 * Connects session callbacks to MainController. post starts the busy state and the progress run,
 * then adds the session id to history. setRange shows a percent, setDetails hands results to
 * FullTextSearchTask, and finish hides progress and ends the busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.SessionCallback;

class SessionBridge implements SessionCallback {
    final String sessionId;
    final MainController main;

    SessionBridge(MainController main, String sessionId) {
        this.main = main;
        this.sessionId = sessionId;
    }

    @Override
    public void post(long taskId, Runnable runnable) {
        // beginBusy runs before runWithProgress. The history entry is posted after both.
        main.beginBusy(taskId);
        main.runWithProgress(taskId, runnable);
        main.runOnUi(new RestoreSessionTask(this));
    }

    @Override
    public void setRange(int current, int total) {
        // Math.max keeps a zero total from dividing by zero; 3 of 8 gives 300 / 8 = 37 by integer
        // division.
        int pct = current * 100 / Math.max(1, total);
        main.showProgress(sessionId, pct);
    }

    @Override
    public void setDetails(String found, String notFound, String[] paths, String[] sources, String[] bodies) {
        main.runOnUi(new FullTextSearchTask(this, sources, bodies, paths, found, notFound));
    }

    @Override
    public void finish(long taskId) {
        main.hideProgress();
        main.endBusy(taskId);
    }
}
