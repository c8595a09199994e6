package com.cyrezo.fora;

/**
 * Publishes one full-text search result to the controller. When the results are empty, the
 * controller's stored result fields stay as they were.
 */
class FullTextSearchTask implements Runnable {
    final FullTextSearchCallback owner;
    final String[] results;
    final String[] highlightedResults;
    final String[] extraResults;
    final String highlightedMessage;
    final String message;

    FullTextSearchTask(FullTextSearchCallback callback, String[] results, String[] highlightedResults, String[] extraResults, String highlightedMessage, String message) {
        owner = callback;
        this.results = results;
        this.highlightedResults = highlightedResults;
        this.extraResults = extraResults;
        this.highlightedMessage = highlightedMessage;
        this.message = message;
    }

    @Override
    public void run() {
        // An empty result list changes nothing stored and only reports the query as not found.
        if (results.length != 0) {
            // A non-empty highlighted list takes priority: it is shown, and the highlighted
            // message replaces the plain one.
            boolean isHighlighted = highlightedResults.length != 0;
            owner.controller.fullTextHighlighted = isHighlighted;
            owner.controller.fullTextResults = results;
            owner.controller.fullTextHighlightedResults = highlightedResults;
            owner.controller.fullTextExtraResults = extraResults;
            owner.controller.showWordList(isHighlighted ? owner.controller.fullTextHighlightedResults : owner.controller.fullTextResults);
            owner.controller.showStatus(isHighlighted ? highlightedMessage : message);
        } else {
            owner.controller.showStatus(owner.controller.formatString("full_text_not_found", -1, new Object[]{owner.query}));
        }
    }
}
