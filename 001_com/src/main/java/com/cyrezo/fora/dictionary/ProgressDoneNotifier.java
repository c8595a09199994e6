/*
 * Runnable that, when run, asks the ListCallback to remove the entry for its request id.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.callback.ListCallback;

class ProgressDoneNotifier implements Runnable {

    final LookupServer manager;
    final ListCallback listener;
    final long requestId;

    ProgressDoneNotifier(LookupServer manager, ListCallback listener, long requestId) {
        this.manager = manager;
        this.listener = listener;
        this.requestId = requestId;
    }

    public void run() {
        listener.remove(requestId);
    }
}
