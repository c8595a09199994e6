/*
 * Runs when a page load ends. If the page is still current and produced nothing, it records a
 * placeholder result, shows a not-found message and asks for suggestions. It also starts a
 * spelling lookup under a busy token. After that it starts any search that was waiting for the
 * load, then runs the caller's completion hook.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.dictionary.LookupServer;

class PageLoadCompleteTask implements Runnable {
    final PageLoadListener listener;

    PageLoadCompleteTask(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both checks are needed: a page that is no longer current must not add messages, and a
        // page that has results needs no not-found text.
        if (
            (this.listener.outer.searchId
                == this.listener.pageId) &&

                (this.listener.outer.searchResults.size() == 0)
            ) {
            String content = this.listener.outer.notFoundMessage(this.listener.pageUrl, true, true);

            // The placeholder leaves searchResults non-empty, so a second run for the same search
            // skips this block.
            this.listener.outer.searchResults.add(
                new ContentEntry(
                    this.listener.pageUrl,
                    "NA",
                    content,
                    -1,
                    "None"
                )
            );

            this.listener.outer.addElement(
                this.listener.outer.idC,
                content
            );


            this.listener.outer.requestSuggestions(
                this.listener.outer.getSearchText(),
                false,
                true
            );

            // The token marks the busy period of the spelling lookup. SpellingSuggestionsTask ends
            // it with the same token.
            long token = this.listener.outer.nextRandomLong();

            this.listener.outer.beginBusy(
                token
            );

            LookupServer.postCleanup(
                this.listener.pageUrl,
                new SpellingCallback(this, token)
            );

        }

        // loading is reset before the search is queued, so that search is triggered only once.
        if (this.listener.outer.loading) {
            this.listener.outer.loading = false;

            this.listener.outer.runOnUi(new SearchAfterLoadTask(this));
        }

        if (this.listener.onLoaded != null) {
            this.listener.onLoaded.run();
        }

    }
}
