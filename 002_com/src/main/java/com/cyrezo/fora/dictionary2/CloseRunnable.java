/*
 * Packs a listener and a request id into a Runnable whose run reports that request to the
 * listener's onCancel, so the notice can be queued and sent later.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.TaskListener;

class CloseRunnable implements Runnable {
    final DictionaryManager owner;
    final TaskListener request;
    final long requestId;

    CloseRunnable(DictionaryManager owner, TaskListener request, long requestId) {
        this.owner = owner;
        this.request = request;
        this.requestId = requestId;
    }
    @Override
    public void run() {
        request.onCancel(requestId);
    }
}
