/*
 * Adds one content entry from a page load to the search results and to the page, then linkifies
 * it. PageLoadListener queues this task with runOnUi.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;

class ContentAppendTask implements Runnable {
    final ContentEntry content;
    final PageLoadListener listener;

    ContentAppendTask(PageLoadListener listener, ContentEntry content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void run() {
        // Skips the entry when a newer search has replaced the page this listener loads, so
        // results from an old page never reach the screen.
        if (this.listener.outer.searchId == this.listener.pageId) {
            this.listener.outer.searchResults.add(this.content);

            this.listener.outer.addElement(
                this.listener.outer.idC,

                this.content.html
                    + "<br>"
            );

            // appendCount is read and then incremented, so entries get indexes 0, 1, 2 in the
            // order they arrive.
            this.listener.outer.linkify(
                this.content.id,
                this.content.dictId,
                this.listener.appendCount++,
                false
            );
        }
    }
}
