/*
 * Prepares the view when a page starts loading, and records the page in browse history. If the
 * page is still current, it saves the scroll position, passes the page index to the script,
 * empties the content element, scrolls to the top and resets the occurrences. The history updates
 * happen whether or not the page is current.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.HistoryEntry;

class PageLoadedTask implements Runnable {
    final PageLoadListener listener;

    PageLoadedTask(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.outer.searchId == this.listener.pageId) {
            // The scroll position is saved before scrollTo(0, 0) below resets it.
            this.listener.outer.runScript("saveScrollPos();");

            this.listener.outer.runScript("window['pageContentId'] = " + this.listener.pageIndex + ";");

            this.listener.outer.setContents(
                this.listener.outer.idC,
                ""
            );

            this.listener.outer.scrollTo(0, 0);

            this.listener.outer.resetOccurrences();


            this.listener.outer.syncIndexValue = -1;
        }

        if (this.listener.addToHistory) {
            HistoryEntry entry =

                new HistoryEntry(
                    this.listener.pageIndex,
                    this.listener.pageUrl,
                    System.currentTimeMillis()
                );

            // History example: with entries [A, B, C] and index 1, loading D inserts it at index
            // 2, giving [A, B, D, C]. Entries after the index are kept rather than cut before
            // trimHistory runs.
            if (this.listener.outer.browseHistory.isEmpty()) {
                this.listener.outer.browseHistory.add(entry);

                this.listener.outer.browseHistoryIndex =
                    0;
            } else {
                this.listener.outer.browseHistoryIndex++;

                this.listener.outer.browseHistory.add(this.listener.outer.browseHistoryIndex, entry);
            }

            this.listener.outer.trimHistory();
        }

        this.listener.outer.addToHistory(this.listener.pageUrl);
    }
}
