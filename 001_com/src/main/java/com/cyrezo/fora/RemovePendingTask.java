/*
 * Finishes a download on the UI thread. It shows a not-found message when the reader stopped
 * without delivering any chunk, then removes the pendingIds entry that holds this id.
 */
package com.cyrezo.fora;

import java.util.Map;

class RemovePendingTask implements Runnable {
    final DownloadListener owner;
    final boolean closing;
    final long id;

    RemovePendingTask(DownloadListener owner, boolean closing, long id) {
        this.owner = owner;
        this.closing = closing;
        this.id = id;
    }

    public void run() {
        // A true flag skips the message, and so does any chunk already delivered.
        if (!closing && owner.chunkCount == 0) {
            owner.dispatcher.owner.setContents("POPUP_PANEL",
                    owner.dispatcher.owner.notFoundMessage(owner.fileName,
                            false, true));
        }
        Long size = null;
        for (Map.Entry<Long, Long> entry : owner.dispatcher.owner.pendingIds.entrySet()) {
            // getValue() unboxes, so this is a numeric comparison. The map is keyed by size, which
            // is why it is searched by value.
            if (entry.getValue() == id) {
                size = entry.getKey();
                break;
            }
        }
        if (size != null)
            owner.dispatcher.owner.pendingIds.remove(size);
    }
}
