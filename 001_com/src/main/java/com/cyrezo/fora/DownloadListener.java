/*
 * Reader callback for one download that moves every event onto the UI thread. post marks the id
 * busy and records it in pendingIds under this download's size. Each result becomes a
 * ShowPopupTask. setActive posts RemovePendingTask and ends the busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.ReaderCallback;
import com.cyrezo.fora.dictionary.ContentEntry;

class DownloadListener implements ReaderCallback {
    final CommandDispatcher dispatcher;
    final long size;
    final String fileName;
    /**
     * pendingName and chunkCount are written by ShowPopupTask and read by RemovePendingTask, both
     * run through runOnUi.
     */
    String pendingName;
    int chunkCount;

    DownloadListener(CommandDispatcher dispatcher, long size, String fileName) {
        this.dispatcher = dispatcher;
        this.size = size;
        this.fileName = fileName;
        this.pendingName = null;
        this.chunkCount = 0;
    }

    @Override
    public void post(long id, Runnable runnable) {
        dispatcher.owner.beginBusy(id);
        dispatcher.owner.runOnUi(new PutPendingTask(this, id));
    }

    @Override
    public void setRange(int start, int end) {

    }

    @Override
    public void onResult(ContentEntry entry) {
        dispatcher.owner.runOnUi(new ShowPopupTask(this, entry));
    }

    @Override
    public void setActive(long id, boolean active) {
        dispatcher.owner.runOnUi(new RemovePendingTask(this, active, id));
        dispatcher.owner.endBusy(id);
    }

}
