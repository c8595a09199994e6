/*
 * Prepares the page when its load is scheduled. If the page is still active, it saves the scroll
 * position, stores contentId in the page script and empties the content element. It also scrolls
 * to the top unless the Viewer is showing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary2.ScrollEntry;

class PageLoadedTask implements Runnable {
    final PageLoadCallback parent;

    PageLoadedTask(PageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.host.activePageId == parent.pageId) {
            parent.host.runScript("saveScrollPos();");
            parent.host.runScript("window['pageContentId'] = " + parent.contentId + ";");
            parent.host.replaceContent(parent.host.contentElementId, "");
            if (!parent.host.isShowing("Viewer")) {
                parent.host.setScroll(0, 0);
            }
            parent.host.updateUi();
        }
        // History is written even when the page is no longer active. The new entry goes just after
        // historyIndex; for example, with index 2 it is inserted at 3 and later entries shift up
        // by one.
        if (parent.addToHistory) {
            ScrollEntry historyEntry = new ScrollEntry(parent.contentId, parent.url, System.currentTimeMillis());
            if (parent.host.history.isEmpty()) {
                parent.host.history.add(historyEntry);
                parent.host.historyIndex = 0;
            } else {
                parent.host.historyIndex++;
                parent.host.history.add(parent.host.historyIndex, historyEntry);
            }
            parent.host.saveHistory();
        }
        parent.host.setCurrentUrl(parent.url);
    }

}
