package com.cyrezo.fora;

/**
 * Publishes one full-text search result to the controller. When the results are empty, the
 * controller's stored result fields stay as they were.
 */
class FullTextSearchTask implements Runnable {
    final SessionBridge owner;
    final String[] results;
    final String[] highlightedResults;
    final String[] extraResults;
    final String highlightedMessage;
    final String message;

    FullTextSearchTask(SessionBridge callback, String[] results, String[] highlightedResults, String[] extraResults, String highlightedMessage, String message) {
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
            owner.main.fullTextHighlighted = isHighlighted;
            owner.main.fullTextResults = results;
            owner.main.fullTextHighlightedResults = highlightedResults;
            owner.main.fullTextExtraResults = extraResults;
            owner.main.showWordList(isHighlighted ? owner.main.fullTextHighlightedResults : owner.main.fullTextResults);
            owner.main.showStatus(isHighlighted ? highlightedMessage : message);
        } else {
            owner.main.showStatus(owner.main.formatString("full_text_not_found", -1, new Object[]{owner.query}));
        }
    }
}
