package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.callback.ReaderCallback;

/**
 * Receives one page's content. Each UI step checks searchId against pageId, so a newer page
 * is never overwritten.
 */
class PageLoadListener implements ReaderCallback {
    final MainController outer;
    final long pageId;
    final int pageIndex;
    final boolean addToHistory;
    final String pageUrl;
    final Runnable onLoaded;

    /**
     * Numbers appended articles 0, 1, 2…. Only ContentAppendTask increments it.
     */
    int appendCount;

    PageLoadListener(MainController outer, long pageId, int pageIndex, boolean addToHistory, String pageUrl, Runnable onLoaded) {
        this.outer = outer;

        this.pageId = pageId;
        this.pageIndex = pageIndex;
        this.addToHistory = addToHistory;
        this.pageUrl = pageUrl;
        this.onLoaded = onLoaded;

        this.appendCount = 0;
    }

    @Override
    public void post(long timestamp, Runnable action) {
        this.outer.beginBusy(timestamp);

        this.outer.runOnUi(new PageLoadedTask(this));
    }

    @Override
    public void setRange(int start, int end) {
    }

    @Override
    public void onResult(ContentEntry content) {
        this.outer.runOnUi(new ContentAppendTask(this, content));
    }

    /**
     * The completion work is queued. endBusy and clearPendingScroll are called directly on the
     * calling thread.
     */
    @Override
    public void setActive(long id, boolean active) {
        this.outer.runOnUi(new PageLoadCompleteTask(this));

        this.outer.endBusy(id);

        this.outer.clearPendingScroll();
    }
}
