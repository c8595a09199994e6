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
        // Entries for a page that is no longer current are dropped.
        if (this.listener.outer.searchId == this.listener.pageId) {
            this.listener.outer.searchResults.add(this.content);

            // Each entry is followed by a <br>.
            this.listener.outer.appendHtml(
                this.listener.outer.contentElement,

                this.content.html
                    + "<br>"
            );

            // Post-increment, so the first article gets position 0.
            this.listener.outer.addArticle(
                this.content.dictionaryId,
                this.content.articleOffset,
                this.listener.appendCount++,
                false
            );
        }
    }
}
