/*
 * Runnable that, when run, calls setActive on the ReaderCallback with the request id and whether
 * the manager reports that request as aborted.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.ReaderCallback;

class FinishNotifier implements Runnable {

    final LookupServer manager;
    final ReaderCallback listener;
    final long requestId;

    FinishNotifier(LookupServer manager, ReaderCallback listener, long requestId) {
        this.manager = manager;
        this.listener = listener;
        this.requestId = requestId;
    }

    public void run() {
        listener.setActive(requestId, manager.isTaskAborted(requestId));
    }
}
