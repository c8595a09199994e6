/*
 * Adds one found entry to the page being built, but only while the page that requested it is still
 * active. The entry is recorded in results and its HTML is appended with a line break. It is then
 * shown at the callback's index, which advances by one.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary2.SearchResult;

class ContentAppendTask implements Runnable {
    final SearchResult entry;
    final PageLoadCallback parent;

    ContentAppendTask(PageLoadCallback parent, SearchResult entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (parent.host.activePageId == parent.pageId) {
            parent.host.results.add(entry);
            parent.host.appendContent(parent.host.contentElementId, entry.html + "<br>");
            parent.host.showPage(entry.source, entry.position, parent.index++, false);
        }
    }

}
