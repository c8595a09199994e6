/*
 * Records the id under the download's size in pendingIds. A later download of the same size
 * replaces the earlier id.
 */
package com.cyrezo.fora;

class PutPendingTask implements Runnable {
    final DownloadListener owner;
    final long id;

    PutPendingTask(DownloadListener owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    public void run() {
        owner.dispatcher.owner.pendingIds.put(owner.size, id);
    }
}
