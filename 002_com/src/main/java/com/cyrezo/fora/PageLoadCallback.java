/*
 * Drives the loading of one page identified by pageId. schedule begins the token and posts
 * PageLoadedTask, which clears the page and records history. onResult posts a ContentAppendTask
 * for each entry, and setBusy queues EmptyPageFallbackTask before finishing the token and the
 * loading. The tasks compare pageId with the host's activePageId before they touch content, so
 * results from a replaced load are dropped.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.search.callback.SearchController;

class PageLoadCallback implements SearchController {
    /**
     * Position passed to showPage for the next appended entry; ContentAppendTask increments it
     * after each use.
     */
    int index;
    final long pageId;
    final int contentId;
    final boolean addToHistory;
    final String url;
    final Runnable onDone;
    final MainController host;

    PageLoadCallback(MainController host, long pageId, int contentId, boolean addToHistory, String url, Runnable onDone) {
        this.host = host;
        this.pageId = pageId;
        this.contentId = contentId;
        this.addToHistory = addToHistory;
        this.url = url;
        this.onDone = onDone;
        this.index = 0;
    }

    @Override
    public void schedule(long token, Runnable runnable) {
        host.beginToken(token);
        host.post(new PageLoadedTask(this));
    }

    @Override
    public void setRange(int start, int end) {
    }

    @Override
    public void onResult(ContentEntry result) {
        host.post(new ContentAppendTask(this, result));
    }

    @Override
    public void setBusy(long token, boolean busy) {
        host.runOnUi(new EmptyPageFallbackTask(this));
        host.finishToken(token);
        host.finishLoading();
    }

}
