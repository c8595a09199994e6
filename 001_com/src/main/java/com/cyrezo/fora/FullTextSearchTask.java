/*
 * Shows the outcome of a full-text search on the main controller. With results, it stores all
 * three arrays on the controller and lists the highlighted subset if there is one, else the full
 * results, with the matching message. With no results, it shows a not-found warning formatted with
 * the bridge's sessionId.
 */
package com.cyrezo.fora;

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
        if (results.length != 0) {
            // Example: 10 results with 2 highlighted lists the 2 and shows highlightedMessage.
            // With none highlighted, it lists all 10 with message. highlightedResults must be
            // non-null whenever results is non-empty.
            boolean isHighlighted = highlightedResults.length != 0;
            owner.main.showExactOnly = isHighlighted;
            owner.main.exactMatches = results;
            owner.main.exactOnlyMatches = highlightedResults;
            owner.main.highlightedItems = extraResults;
            owner.main.showList(isHighlighted ? owner.main.exactOnlyMatches : owner.main.exactMatches);
            owner.main.showWarning(isHighlighted ? highlightedMessage : message);
        } else {
            owner.main.showWarning(owner.main.formatString("full_text_not_found", -1, new Object[]{owner.sessionId}));
        }
    }
}
