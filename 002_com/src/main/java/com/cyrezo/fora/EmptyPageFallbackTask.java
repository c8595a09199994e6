/*
 * Runs when a page load ends. If that page is still active and no entry arrived, it builds a
 * preview for the URL, records it as a placeholder entry with position -1, appends it and shows
 * it. onDone runs in every case, including when the page was replaced.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;

class EmptyPageFallbackTask implements Runnable {
    final PageLoadCallback parent;

    EmptyPageFallbackTask(PageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.host.activePageId == parent.pageId && parent.host.results.size() == 0) {
            String html = parent.host.buildPreview(parent.url, true, true);
            parent.host.results.add(new ContentEntry(parent.url, "NA", html, -1L, "None"));
            parent.host.appendContent(parent.host.contentElementId, html);
            parent.host.showSearchResult(parent.host.selectedText(), false, true);
        }
        if (parent.onDone != null) {
            parent.onDone.run();
        }
    }

}
